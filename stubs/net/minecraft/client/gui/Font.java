// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

public class Font {
}
