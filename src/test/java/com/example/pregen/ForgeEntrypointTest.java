/*
 * Tests that building ForgeEntrypoint fills PreGenMod from the current ModList, and that firing a
 * run's start validates each level's generator. Every test sets the mod list with ModList.of
 * before constructing the entrypoint, because the entrypoint reads it then. Levels come from
 * ExampleLauncher.level, whose Runnable runs as the generator's validate.
 */
package com.example.pregen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static net.minecraftforge.ExampleLauncher.level;

import com.example.pregen.forge.ForgeEntrypoint;

import io.github.pongsapat3791.ultrafastpregen.api.PregenStatus;
import io.github.pongsapat3791.ultrafastpregen.api.UltraFastPregenApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.junit.Test;

public class ForgeEntrypointTest {

    @Test
    public void loadsModsVersionAndConfigFolder() {
        ModList.of(List.of(new ModInfo("z", "1", null), new ModInfo("ultrafastpregen", "2", null),
                new ModInfo("a", "1", null), new ModInfo("a", "3", null), new ModInfo("b", null, null)));
        new ForgeEntrypoint();
        // Mod ids come out sorted, duplicate a keeps its later version 3, and b's null version
        // stays null.
        assertEquals("{a=3, b=null, ultrafastpregen=2, z=1}", PreGenMod.installedMods.toString());
        assertEquals("2", PreGenMod.version);
        assertEquals("forge", PreGenMod.platformName);
        assertEquals(FMLPaths.CONFIGDIR.get(), PreGenMod.configDir);
    }

    @Test
    public void recordsDeclarationsWithoutOwnEntry() {
        ModList.of(List.of(new ModInfo("caves", "1", Map.of("ultrafastpregen_compatible_mixins", List.of("B", 7, "A"))),
                new ModInfo("sky", "1", Map.of("ultrafastpregen_compatible_mixins", "C",
                        "ultrafastpregen_minecraft_terrain", "islands"))));
        new ForgeEntrypoint();
        // Only String items of a list are kept, so 7 is dropped, and sky's bare string C is not
        // read as a mixin.
        assertEquals("{A=caves, B=caves}", PreGenMod.compatibleMixins.toString());
        assertEquals("{sky=islands}", PreGenMod.minecraftTerrain.toString());
        // Without an ultrafastpregen entry the version falls back to unknown.
        assertEquals("unknown", PreGenMod.version);
    }

    @Test
    public void failsWithCauseOnUnfitForge() {
        ModList.of(null);
        // A null mod list makes reading it throw NullPointerException, which the constructor is
        // expected to wrap.
        assertTrue(assertThrows(IllegalStateException.class, ForgeEntrypoint::new).getCause()
                instanceof NullPointerException);
    }

    @Test
    public void validatesEveryGeneratorBeforeEachRun() {
        ModList.of(List.of());
        new ForgeEntrypoint();
        List<String> validated = new ArrayList<>();
        // Storing the server validates nothing yet; validation is expected when the start is fired
        // below.
        ServerLifecycleHooks.handleServerAboutToStart(new MinecraftServer(List.of(
                level(() -> validated.add("a")), level(() -> validated.add("b")),
                level(() -> { throw new IllegalStateException(); }))));
        // The failing generator is only logged.
        UltraFastPregenApi.get().fireStart(new PregenStatus());
        // containsAll leaves the order of validation unchecked.
        assertTrue(validated.containsAll(List.of("a", "b")));
    }
}
