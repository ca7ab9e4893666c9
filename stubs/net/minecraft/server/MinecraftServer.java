// Stand-in for Minecraft's server: only its levels.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;

public record MinecraftServer(Iterable<ServerLevel> getAllLevels) {
}
