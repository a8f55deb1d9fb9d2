// Stand-in for Forge 47's net.minecraftforge.client.event.InputEvent and its key-mapping event.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /** The attack or use key was pressed; canceling it stops the action. */
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final boolean attack;
        private boolean swingHand;

        public InteractionKeyMappingTriggered(boolean attack) {
            this.attack = attack;
        }

        public boolean isAttack() {
            return attack;
        }

        public void setSwingHand(boolean swingHand) {
            this.swingHand = swingHand;
        }

        /** Whether the hand swings, though the action was canceled. */
        public boolean shouldSwingHand() {
            return swingHand;
        }
    }
}
