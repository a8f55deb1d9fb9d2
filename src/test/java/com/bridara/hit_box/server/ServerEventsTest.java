/*
 * Checks the server-side hit-part handlers by posting Forge events on the global bus inside one
 * SinglePlayer world that all five tests share, opened once before them. Melee is judged by where
 * the player's view, set with lookAt, meets the target. Damage from a LivingHurtEvent comes back
 * scaled by the part that the view or a PartClaimPacket picks. Claims are looked up in
 * ClaimTracker by the player's m_20148_. Each test that switches a Config flag off sets it back to
 * true as its last step.
 */
package com.bridara.hit_box.server;

import com.bridara.hit_box.Config;
import com.bridara.hit_box.network.HitboxNetwork;
import com.bridara.hit_box.network.PartClaimPacket;
import com.bridara.hit_box.part.PartType;

import host.SinglePlayer;

import java.nio.file.Path;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The player stands at the origin; the zombie 3 blocks ahead faces them. */
class ServerEventsTest {

    /**
     * Aim point 1.75 blocks up at the zombie's spot; the tests expect it to hit the head, so 10
     * damage becomes 15.
     */
    private static final Vec3 HEAD = new Vec3(0, 1.75, 3);
    /**
     * Same height but one block to the side, where the zombie is expected to be missed.
     */
    private static final Vec3 BESIDE = new Vec3(1.0, 1.75, 3);

    private static SinglePlayer game;
    private static SinglePlayer.Mob zombie;
    private static SinglePlayer.Mob beast;

    @BeforeAll
    static void openWorld(@TempDir Path dir) {
        game = new SinglePlayer(dir);
        game.openWorld();
        zombie = game.spawn(EntityType.f_20501_, 0, 0, 3, 180);
        // A mob of an entity type built right here, placed 3 blocks behind the player with
        // rotation 0, where the zombie has 180.
        beast = game.spawn(new EntityType<>("beast"), 0, 0, -3, 0);
    }

    /**
     * Returns true when no handler cancels the attack, since post reports whether the event was
     * canceled. The server player is paired with the mob's server copy and the local player with
     * its client copy, so one helper covers both sides.
     */
    private static boolean attackGoesThrough(Player player, SinglePlayer.Mob target, Vec3 aim) {
        game.lookAt(aim);
        return !EVENT_BUS.post(new AttackEntityEvent(player, player == game.player ? target.server() : target.client()));
    }

    /**
     * Returns whatever amount the handlers leave in the event; when none changes it, the input
     * comes back, so 10 stays 10.
     */
    private static float hurt(SinglePlayer.Mob target, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(target.server(), new DamageSource(game.player), amount);
        EVENT_BUS.post(event);
        return event.getAmount();
    }

    /**
     * The packet carries the m_19879_ of the mob's client copy and the part as its ordinal.
     */
    private static void claim(SinglePlayer.Mob target, PartType type) {
        HitboxNetwork.CHANNEL.sendToServer(new PartClaimPacket(target.client().m_19879_(), type.ordinal()));
    }

    @Test
    void meleeOnAHumanoidIsCanceledUnlessTheViewHitsAPart() {
        assertTrue(attackGoesThrough(game.player, zombie, HEAD));
        assertFalse(attackGoesThrough(game.player, zombie, BESIDE));
    }

    @Test
    void meleeIsLeftToVanillaForOtherMobsClientLevelsAndPartsOff() {
        // An aim to the side of the beast still lets the attack through for this mob type.
        assertTrue(attackGoesThrough(game.player, beast, new Vec3(1.0, 0.7, -3)));
        // The local player attacks the client copy, and the attack passes even with the view off
        // target.
        assertTrue(attackGoesThrough(game.localPlayer, zombie, BESIDE));
        Config.ENABLE_HIT_PARTS.set(false);
        assertTrue(attackGoesThrough(game.player, zombie, BESIDE));
        Config.ENABLE_HIT_PARTS.set(true);
    }

    @Test
    void damageIsScaledByTheTracedPart() {
        game.lookAt(HEAD);
        // Head hit: 10 becomes 15, a factor of 1.5.
        assertEquals(15.0F, hurt(zombie, 10.0F), 1e-4);
        game.lookAt(new Vec3(0.12, 0.4, 2.9));
        // A point 0.4 up on the zombie gives 8, a factor of 0.8.
        assertEquals(8.0F, hurt(zombie, 10.0F), 1e-4);
    }

    @Test
    void aFreshClaimScalesAnUnknownMobsDamageUntilLogout() {
        claim(beast, PartType.HEAD);
        assertEquals(15.0F, hurt(beast, 10.0F), 1e-4);
        EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(game.player));
        assertNull(ClaimTracker.get(game.player.m_20148_()));
        // With the claim gone and nothing traced on the beast, the damage comes back unscaled.
        assertEquals(10.0F, hurt(beast, 10.0F));
    }

    @Test
    void claimsOnAnotherMobTooOldInvalidOrWithGenericPartsOffAreIgnored() {
        claim(zombie, PartType.HEAD);
        // The claim names the zombie, so the beast's damage stays at 10.
        assertEquals(10.0F, hurt(beast, 10.0F));

        claim(beast, PartType.LEFT_LEG);
        game.level.tick(3);
        // After 3 ticks the LEFT_LEG claim still scales 10 to 8; one more tick and it no longer
        // applies.
        assertEquals(8.0F, hurt(beast, 10.0F), 1e-4);
        game.level.tick(1);
        assertEquals(10.0F, hurt(beast, 10.0F));

        // An ordinal one past the last PartType is rejected, so the stored claim stays LEFT_LEG.
        HitboxNetwork.CHANNEL.sendToServer(new PartClaimPacket(beast.client().m_19879_(), PartType.values().length));
        assertEquals(PartType.LEFT_LEG, ClaimTracker.get(game.player.m_20148_()).type());

        claim(beast, PartType.HEAD);
        Config.ENABLE_GENERIC_PARTS.set(false);
        // With generic parts off, even a fresh HEAD claim on the beast leaves the damage at 10.
        assertEquals(10.0F, hurt(beast, 10.0F));
        Config.ENABLE_GENERIC_PARTS.set(true);
    }
}
