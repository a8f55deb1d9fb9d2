package com.bridara.hit_box.server;

import com.bridara.hit_box.part.PartType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Server-side store of each player's current part-claim, fed by {@code PartClaimPacket}.
 * Stale claims are ignored at the consult site; entries are removed on logout.
 * Single-threaded (packet handling is enqueued onto the server's main thread,
 * where the reads happen too), so a plain {@link HashMap} is fine.
 */
public final class ClaimTracker {

    public record Claim(int entityId, PartType type, long gameTime) {
    }

    private static final Map<UUID, Claim> CLAIMS = new HashMap<>();

    private ClaimTracker() {
    }

    public static void set(UUID player, Claim claim) {
        CLAIMS.put(player, claim);
    }

    public static Claim get(UUID player) {
        return CLAIMS.get(player);
    }

    public static void remove(UUID player) {
        CLAIMS.remove(player);
    }
}
