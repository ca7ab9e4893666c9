/*
 * Callback that UltraFastPregenApi.fireStart calls with the status it is given.
 */
package io.github.pongsapat3791.ultrafastpregen.api;

/** 监听每次预生成的开始。 */
public interface PregenListener {

    void onStart(PregenStatus status);
}
