/*
 * Sets up the mod's network channel and registers the part-claim message on it; register must run
 * before any claim is sent or received.
 */
package com.bridara.hit_box.network;

import com.bridara.hit_box.HitboxDynamics;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Client→server channel for {@link PartClaimPacket}.
 */
public final class HitboxNetwork {
    private static final String PROTOCOL = "1";

    /**
     * Both sides accept a peer only when its reported version equals PROTOCOL exactly.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(HitboxDynamics.MODID, "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    private HitboxNetwork() {
    }

    public static void register() {
        // Discriminator 0 tags this message on the wire.
        CHANNEL.registerMessage(
                0,
                PartClaimPacket.class,
                PartClaimPacket::encode,
                PartClaimPacket::decode,
                PartClaimPacket::handle
        );
    }
}
