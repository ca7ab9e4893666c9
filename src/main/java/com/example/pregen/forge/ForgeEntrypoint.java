/*
 * Starts the pregen core under Forge. The constructor finds loader classes by name, builds a
 * sorted map of mod ids to versions, resolves the config directory and hands these to PreGenMod.
 * Then it passes each mod's declared properties through readCompatibility and reports the
 * platform, in that order. Last, it registers an API listener so that the start of each run
 * validates every level's chunk generator. A failure inside the listener is only logged, while a
 * failure in the constructor stops loading.
 */
package com.example.pregen.forge;

import com.example.pregen.OfficialNames;
import com.example.pregen.PreGenMod;

import io.github.pongsapat3791.ultrafastpregen.api.PregenListener;
import io.github.pongsapat3791.ultrafastpregen.api.PregenStatus;
import io.github.pongsapat3791.ultrafastpregen.api.UltraFastPregenApi;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge 入口：通过反射读取运行时的 ModList、各模组的版本与属性以及配置目录，
 * 然后初始化本体。任何反射失败都会当场变成一个带原始原因的 IllegalStateException。
 */
@Mod("ultrafastpregen")
public final class ForgeEntrypoint {

    /**
     * Prefix joined to each class name looked up, so FORGE + "fml.ModList" gives
     * "net.minecraftforge.fml.ModList".
     */
    private static final String FORGE = "net.minecraftforge.";

    public ForgeEntrypoint() {
        try {
            Class<?> modListClass = Class.forName(FORGE + "fml.ModList");
            // get() is static, so invoke takes null as its target.
            Object modList = modListClass.getMethod("get").invoke(null);
            @SuppressWarnings("unchecked")
            List<Object> mods = (List<Object>) modListClass.getMethod("getMods").invoke(modList);

            Class<?> modInfoClass = Class.forName(FORGE + "forgespi.language.IModInfo");
            Method getModId = modInfoClass.getMethod("getModId");
            Method getVersion = modInfoClass.getMethod("getVersion");
            Method getModProperties = modInfoClass.getMethod("getModProperties");

            // The TreeMap keeps ids sorted, and a duplicate id overwrites the earlier version.
            // String.valueOf turns a null version into the text "null" instead of failing.
            Map<String, String> installedMods = new TreeMap<>();
            for (Object modInfo : mods) {
                installedMods.put((String) getModId.invoke(modInfo),
                        String.valueOf(getVersion.invoke(modInfo)));
            }

            Class<?> fmlPaths = Class.forName(FORGE + "fml.loading.FMLPaths");
            // CONFIGDIR is a static field holding an entry whose get() returns the actual path.
            Object configDirEntry = fmlPaths.getField("CONFIGDIR").get(null);
            Path configDir = (Path) fmlPaths
                    .getMethod("get")
                    .invoke(configDirEntry);

            PreGenMod.setRuntimeNames(new OfficialNames());
            // Uses "unknown" when this mod's own id is absent from the map.
            PreGenMod.init(configDir, installedMods.getOrDefault("ultrafastpregen", "unknown"));
            for (Object modInfo : mods) {
                // This second pass over the mods runs only after setRuntimeNames and init have
                // been called.
                readCompatibility((String) getModId.invoke(modInfo), (Map<?, ?>) getModProperties.invoke(modInfo));
            }
            PreGenMod.platform("forge", installedMods);
            askFeatureListsBeforeRuns();
        } catch (ReflectiveOperationException | RuntimeException problem) {
            // The original exception is kept as the cause. A ClassCastException from any of the
            // casts above also lands here.
            throw new IllegalStateException(
                    "Ultra Fast Pregen does not know this version of Forge (" + problem + ")",
                    problem);
        }
    }

    /**
     * 每次预生成开始前，对当前服务器上所有维度的区块生成器调用一次 validate()，
     * 以便提前准备好地物列表。
     */
    private static void askFeatureListsBeforeRuns() {
        try {
            // Resolved once and reused by every onStart call.
            Method currentServer = Class.forName(FORGE + "server.ServerLifecycleHooks")
                    .getMethod("getCurrentServer");
            UltraFastPregenApi.get().addListener(new PregenListener() {
                @Override
                public void onStart(PregenStatus status) {
                    try {
                        // Passes null because the method is static. When no server is running, the
                        // result fails instanceof and the run starts without validation.
                        if (!(currentServer.invoke(null) instanceof MinecraftServer server)) {
                            return;
                        }
                        for (ServerLevel level : server.getAllLevels()) {
                            level.getChunkSource().getGenerator().validate();
                        }
                    } catch (ReflectiveOperationException | RuntimeException problem) {
                        // The exception is not rethrown, so onStart returns normally.
                        PreGenMod.LOGGER.warn(
                                "[PreGen] Could not prepare the feature lists before this run ({}).",
                                problem.toString());
                    }
                }
            });
        } catch (ReflectiveOperationException | RuntimeException problem) {
            // If the hook class or method is missing, no listener is registered.
            PreGenMod.LOGGER.warn(
                    "[PreGen] Could not prepare feature lists on this version of Forge ({}).",
                    problem.toString());
        }
    }

    /** 读取另一个模组在其属性中声明的兼容 Mixin 列表，以及要求使用 Minecraft 原版地形的理由。 */
    private static void readCompatibility(String modId, Map<?, ?> properties) {
        // A mod with no properties declares nothing.
        if (properties == null) {
            return;
        }
        // A value that is not a List is ignored, and so is any entry in the list that is not a
        // String.
        if (properties.get("ultrafastpregen_compatible_mixins") instanceof List<?> mixins) {
            for (Object name : mixins) {
                if (name instanceof String mixin) {
                    PreGenMod.declareCompatibleMixin(mixin, modId);
                }
            }
        }
        if (properties.get("ultrafastpregen_minecraft_terrain") instanceof String reason) {
            PreGenMod.requireMinecraftTerrain(modId, reason);
        }
    }
}
