// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft: the client state the host sets
// up (level, player, crosshair target, options, frame time) and the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final int GUI_WIDTH = 480;
    private static final int GUI_HEIGHT = 270;
    private static Minecraft instance;

    /** level */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    /** hitResult: what the crosshair is on. */
    public HitResult f_91077_;
    /** options */
    public final Options f_91066_ = new Options();
    public float frameTime;
    public Screen screen;
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public Minecraft() {
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** getFrameTime: the partial tick. */
    public float m_91296_() {
        return frameTime;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** setScreen: the old screen is removed, the new one sized and initialised. */
    public void m_91152_(Screen next) {
        if (screen != null) screen.m_7861_();
        screen = next;
        if (next != null) next.init(GUI_WIDTH, GUI_HEIGHT);
    }
}
