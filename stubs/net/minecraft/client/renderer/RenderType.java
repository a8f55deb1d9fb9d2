// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderType.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LINES = new RenderType();

    /** lines */
    public static RenderType m_110504_() {
        return LINES;
    }
}
