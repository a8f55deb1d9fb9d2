// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Style: colour, bold, underline and
// click action.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean bold, boolean underlined, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, false, false, null);

    /** withColor */
    public Style m_131140_(ChatFormatting newColor) {
        return new Style(newColor, bold, underlined, clickEvent);
    }

    /** withUnderlined */
    public Style m_131162_(Boolean newUnderlined) {
        // Null throws on unboxing in this stub; in Minecraft, null leaves underline unset.
        return new Style(color, bold, newUnderlined, clickEvent);
    }

    /** withClickEvent */
    public Style m_131142_(ClickEvent newClickEvent) {
        return new Style(color, bold, underlined, newClickEvent);
    }

    Style withBold() {
        return new Style(color, true, underlined, clickEvent);
    }
}
