// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting: the formats the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GOLD, BOLD, GRAY, YELLOW, GREEN, AQUA, RED
}
