// Stand-in for Forge's ModList, filled by the launcher.
package net.minecraftforge.fml;

import java.util.List;

import net.minecraftforge.forgespi.language.IModInfo;

public record ModList(List<IModInfo> getMods) {

    private static ModList current;

    public static ModList get() {
        return current;
    }

    public static ModList of(List<IModInfo> mods) {
        return current = new ModList(mods);
    }
}
