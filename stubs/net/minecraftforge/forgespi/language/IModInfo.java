// Stand-in for Forge's IModInfo.
package net.minecraftforge.forgespi.language;

import java.util.Map;

public interface IModInfo {
    String getModId();

    /**
     * Forge declares this as returning ArtifactVersion, not Object.
     */
    Object getVersion();

    Map<String, Object> getModProperties();
}
