// Stand-in for Forge 47's net.minecraftforge.client.event.CustomizeGuiOverlayEvent and its F3
// text event.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class CustomizeGuiOverlayEvent extends Event {
    public static class DebugText extends CustomizeGuiOverlayEvent {
        private final List<String> right = new ArrayList<>();

        /** The right column's lines. */
        public List<String> getRight() {
            return right;
        }
    }
}
