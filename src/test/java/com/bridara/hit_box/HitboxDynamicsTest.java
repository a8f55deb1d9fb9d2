/*
 * Loads the mod through the SinglePlayer host and checks what loading leaves behind: the load log
 * line, both config files with their comments and defaults, a part claim carried over the network
 * channel, and the settings-screen factory. A second test loads the config specs straight from
 * hand-written files to check that out-of-range values fall back to their defaults.
 */
package com.bridara.hit_box;

import com.bridara.hit_box.client.HitboxConfigScreen;
import com.bridara.hit_box.network.HitboxNetwork;
import com.bridara.hit_box.network.PartClaimPacket;
import com.bridara.hit_box.part.PartType;
import com.bridara.hit_box.server.ClaimTracker;

import host.SinglePlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.client.ConfigScreenHandler;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HitboxDynamicsTest {

    @TempDir
    Path dir;

    @Test
    void loadingRegistersConfigsChannelAndScreenAndLogs() throws Exception {
        // System.err is swapped only around the constructor, which writes the load message there,
        // and is restored in finally so that a throwing constructor still puts it back.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        SinglePlayer game;
        try {
            game = new SinglePlayer(dir);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Hitbox Dynamics loaded"));
        // The server config file only exists after openWorld, which also gives the channel the
        // server player that the claim below is recorded under.
        game.openWorld();

        String client = Files.readString(dir.resolve("config/hitbox_dynamics-client.toml"));
        assertTrue(client.contains("#When to draw part outlines") && client.contains("outlineMode = \"WHEN_DEBUG_OPEN\""));
        String server = Files.readString(dir.resolve("world/serverconfig/hitbox_dynamics-server.toml"));
        assertTrue(server.contains("#Damage multiplier for head hits.\nheadMultiplier = 1.5"));

        // Sends entity 300 with LEFT_ARM's ordinal; the tracker stores it under the player's
        // m_20148_ value, and the third field comes back as 0.
        HitboxNetwork.CHANNEL.sendToServer(new PartClaimPacket(300, PartType.LEFT_ARM.ordinal()));
        assertEquals(new ClaimTracker.Claim(300, PartType.LEFT_ARM, 0), ClaimTracker.get(game.player.m_20148_()));

        assertInstanceOf(HitboxConfigScreen.class, game.context.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                .screenFunction().apply(game.minecraft, null));
    }

    @Test
    void configValuesOutOfRangeFallBackToTheirDefaults() throws Exception {
        Path server = dir.resolve("server.toml");
        // partInflate 0.6 and legMultiplier -0.1 lie outside their ranges and revert to 0.02 and
        // 0.8, while headMultiplier 20.0 is kept, so 20 is within range.
        Files.writeString(server, "partInflate = 0.6\nheadMultiplier = 20.0\nlegMultiplier = -0.1\n");
        Config.SERVER_SPEC.load(server);
        assertEquals(0.02, Config.PART_INFLATE.get());
        assertEquals(20.0, Config.HEAD_MULTIPLIER.get());
        assertEquals(0.8, Config.LEG_MULTIPLIER.get());

        Path client = dir.resolve("client.toml");
        // An unknown enum name falls back to WHEN_DEBUG_OPEN, just as an out-of-range number falls
        // back to its default.
        Files.writeString(client, "outlineMode = \"SOMETIMES\"\n");
        Config.CLIENT_SPEC.load(client);
        assertEquals(Config.OutlineMode.WHEN_DEBUG_OPEN, Config.OUTLINE_MODE.get());
    }
}
