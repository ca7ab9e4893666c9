// Stand-in for Minecraft's ChunkGenerator; in Minecraft validate() prepares the feature lists.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {

    public void validate() {
    }
}
