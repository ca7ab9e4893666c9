/*
 * Holds static startup state: the config folder and version from init, other mods' mixin and
 * terrain declarations, then the platform name and installed mods, which platform logs in one
 * line. init must run before declareCompatibleMixin or requireMinecraftTerrain, because it creates
 * the maps they write to. Calling init again drops earlier declarations.
 */
package com.example.pregen;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 本体：保存运行环境与其他模组的兼容声明。 */
public final class PreGenMod {

    public static final Logger LOGGER = LoggerFactory.getLogger("ultrafastpregen");

    static OfficialNames runtimeNames;
    static Path configDir;
    static String version;
    static String platformName;
    static Map<String, String> installedMods;
    static Map<String, String> compatibleMixins;
    static Map<String, String> minecraftTerrain;

    public static void setRuntimeNames(OfficialNames names) {
        runtimeNames = names;
    }

    public static void init(Path configDir, String version) {
        PreGenMod.configDir = configDir;
        PreGenMod.version = version;
        // TreeMap sorts keys, so the log lists mixins and mod ids alphabetically; a repeated key
        // keeps its last value and a null key throws.
        compatibleMixins = new TreeMap<>();
        minecraftTerrain = new TreeMap<>();
    }

    public static void declareCompatibleMixin(String mixin, String modId) {
        compatibleMixins.put(mixin, modId);
    }

    public static void requireMinecraftTerrain(String modId, String reason) {
        minecraftTerrain.put(modId, reason);
    }

    public static void platform(String name, Map<String, String> mods) {
        platformName = name;
        installedMods = mods;
        LOGGER.info("[PreGen] {} on {} with {} mods; compatible mixins {}; Minecraft terrain {}",
                version, name, mods.size(), compatibleMixins, minecraftTerrain);
    }
}
