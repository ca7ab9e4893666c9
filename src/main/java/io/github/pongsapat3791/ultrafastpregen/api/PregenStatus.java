package io.github.pongsapat3791.ultrafastpregen.api;

/** 一次预生成的状态。 */
public final class PregenStatus {
}
