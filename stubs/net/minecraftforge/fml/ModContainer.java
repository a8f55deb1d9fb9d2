// Stand-in for Forge 47's net.minecraftforge.fml.ModContainer: one loaded mod.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

public class ModContainer {
    private final IModInfo info;

    public ModContainer(String modId) {
        this.info = () -> modId;
    }

    public IModInfo getModInfo() {
        return info;
    }
}
