package com.example.pregen;

/** Forge 运行时使用 Mojang 官方名称。 */
public final class OfficialNames {
}
