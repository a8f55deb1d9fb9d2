// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics. Nothing is rendered: the
// drawn text is kept for the host to read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final List<String> text = new ArrayList<>();

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component message, int x, int y, int colour) {
        text.add(message.getString());
    }

    public List<String> text() {
        return text;
    }
}
