// Example start: does Forge's part, then announces one run.
package net.minecraftforge;

import com.example.pregen.forge.ForgeEntrypoint;

import io.github.pongsapat3791.ultrafastpregen.api.PregenStatus;
import io.github.pongsapat3791.ultrafastpregen.api.UltraFastPregenApi;

import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ExampleLauncher {

    public static void main(String[] args) {
        ModList.of(List.of(new ModInfo("ultrafastpregen", "1.0.0", Map.of()),
                new ModInfo("caves", "2.1", Map.of("ultrafastpregen_compatible_mixins", List.of("CaveMixin"))),
                new ModInfo("sky", "0.4", Map.of("ultrafastpregen_minecraft_terrain", "islands"))));
        new ForgeEntrypoint();
        ServerLifecycleHooks.handleServerAboutToStart(new MinecraftServer(List.of(
                level(() -> System.out.println("Validated overworld")),
                level(() -> System.out.println("Validated nether")))));
        UltraFastPregenApi.get().fireStart(new PregenStatus());
    }

    public static ServerLevel level(Runnable validate) {
        return new ServerLevel(new ServerChunkCache(new ChunkGenerator() {
            @Override
            public void validate() {
                validate.run();
            }
        }));
    }
}
