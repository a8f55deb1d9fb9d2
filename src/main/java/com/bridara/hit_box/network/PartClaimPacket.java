package com.bridara.hit_box.network;

import com.bridara.hit_box.part.PartType;
import com.bridara.hit_box.server.ClaimTracker;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent client→server: "I am aiming at this entity's {@code partOrdinal} part".
 * The server stores it as that player's current claim, after checking that the
 * ordinal names a valid {@link PartType}.
 * <p>
 * {@link com.bridara.hit_box.server.ServerEvents} uses a fresh claim to scale
 * damage on mobs that have no registered humanoid profile.
 */
public record PartClaimPacket(int entityId, int partOrdinal) {

    public static void encode(PartClaimPacket p, FriendlyByteBuf buf) {
        buf.m_130130_(p.entityId);
        buf.writeByte(p.partOrdinal);
    }

    public static PartClaimPacket decode(FriendlyByteBuf buf) {
        return new PartClaimPacket(buf.m_130242_(), buf.readByte());
    }

    public static void handle(PartClaimPacket p, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer player = c.getSender();
            PartType[] types = PartType.values();
            if (player == null || p.partOrdinal < 0 || p.partOrdinal >= types.length) return;
            ClaimTracker.set(player.m_20148_(),
                    new ClaimTracker.Claim(p.entityId, types[p.partOrdinal], player.m_9236_().m_46467_()));
        });
        c.setPacketHandled(true);
    }
}
