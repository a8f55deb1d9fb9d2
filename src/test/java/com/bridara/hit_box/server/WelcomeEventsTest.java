/*
 * Opens a fresh world in a temporary directory and checks the first-login welcome: two chat lines,
 * thanks and a pointer to the config menu, plus a welcomed flag stored under PlayerPersisted.
 */
package com.bridara.hit_box.server;

import host.SinglePlayer;

import java.nio.file.Path;

import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WelcomeEventsTest {

    @Test
    void onlyTheFirstLoginIsWelcomed(@TempDir Path dir) {
        SinglePlayer game = new SinglePlayer(dir);
        game.openWorld();
        assertEquals("Thank you for downloading this mod!", game.player.getMessages().get(0).getString());
        assertTrue(game.player.getMessages().get(1).getString().contains("Mods > Hitbox Dynamics > Config"));
        // A missing PlayerPersisted tag would read as empty and the flag as false, so this proves
        // the flag was stored in that nested tag.
        assertTrue(game.player.getPersistentData().m_128469_("PlayerPersisted").m_128471_("hitbox_dynamics_welcomed"));

        // A second login on the same player finds the flag set, so the count stays at the 2
        // messages from opening the world.
        EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(game.player));
        assertEquals(2, game.player.getMessages().size());
    }
}
