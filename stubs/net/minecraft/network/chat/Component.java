// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component: chat text.
package net.minecraft.network.chat;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    /** The plain text with every appended part. */
    String getString();
}
