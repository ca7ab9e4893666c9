// Stand-in for Forge's ModInfo.
package net.minecraftforge.fml.loading.moddiscovery;

import java.util.Map;

import net.minecraftforge.forgespi.language.IModInfo;

/**
 * Takes id, version and properties directly; Forge's ModInfo reads them from mod file metadata.
 */
public record ModInfo(String getModId, Object getVersion, Map<String, Object> getModProperties)
        implements IModInfo {
}
