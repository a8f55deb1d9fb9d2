// Stand-in for Forge 47's net.minecraftforge.client.event.ClientPlayerNetworkEvent and its login
// event.
package net.minecraftforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    public static class LoggingIn extends ClientPlayerNetworkEvent {
        private final LocalPlayer player;

        /**
         * Takes only the player, while the real event also carries the game mode and the
         * connection.
         */
        public LoggingIn(LocalPlayer player) {
            this.player = player;
        }

        public LocalPlayer getPlayer() {
            return player;
        }
    }
}
