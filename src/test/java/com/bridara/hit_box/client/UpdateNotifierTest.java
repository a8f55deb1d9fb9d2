/*
 * Checks that an OUTDATED version-check result shows one clickable update notice in chat at client
 * login, however many logins follow.
 */
package com.bridara.hit_box.client;

import com.bridara.hit_box.HitboxDynamics;

import host.SinglePlayer;

import java.nio.file.Path;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.fml.VersionChecker;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UpdateNotifierTest {

    @Test
    void anOutdatedVersionIsNoticedOnceWithItsDownloadLink(@TempDir Path dir) {
        SinglePlayer game = new SinglePlayer(dir);
        // openWorld already posts one login, and with no result set it adds no message.
        game.openWorld();
        assertTrue(game.localPlayer.getMessages().isEmpty());

        String url = "https://example.com/hitbox_dynamics";
        VersionChecker.setResult(HitboxDynamics.MODID, new VersionChecker.CheckResult(VersionChecker.Status.OUTDATED, "1.1.0", url));
        // Two logins after the result is set still add exactly one message.
        EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(game.localPlayer));
        EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(game.localPlayer));

        assertEquals(1, game.localPlayer.getMessages().size());
        MutableComponent notice = (MutableComponent) game.localPlayer.getMessages().get(0);
        assertEquals("Hitbox Dynamics has an update: 1.1.0  [Download]", notice.getString());
        // The second sibling is the [Download] link, and its click event opens the checked URL.
        MutableComponent link = (MutableComponent) notice.getSiblings().get(1);
        assertEquals(new ClickEvent(ClickEvent.Action.OPEN_URL, url), link.getStyle().clickEvent());
    }
}
