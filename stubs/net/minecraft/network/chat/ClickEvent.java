// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.ClickEvent.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public enum Action {
        OPEN_URL
    }
}
