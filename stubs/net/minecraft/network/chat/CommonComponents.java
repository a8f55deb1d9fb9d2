// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.CommonComponents.
package net.minecraft.network.chat;

public final class CommonComponents {
    /** GUI_DONE */
    public static final Component f_130655_ = Component.m_237113_("Done");

    private CommonComponents() {
    }
}
