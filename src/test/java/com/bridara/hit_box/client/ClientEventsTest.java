/*
 * Drives the client-side handlers in one world built once for all tests: the attack key, the F3
 * debug text and the part outlines. The zombie ahead gets its parts from a humanoid layout. The
 * four-legged mob behind is rendered once, so it has a live-model capture. A third mob off to the
 * side is never rendered and so has no parts. The world, the crosshair and the Config values are
 * static and shared, so each test sets back the config it changes.
 */
package com.bridara.hit_box.client;

import com.bridara.hit_box.Config;
import com.bridara.hit_box.part.PartType;
import com.bridara.hit_box.server.ClaimTracker;
import com.mojang.blaze3d.vertex.PoseStack;

import host.SinglePlayer;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Vertex;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The player stands at the origin between a zombie ahead and a captured four-legged mob behind. */
class ClientEventsTest {

    /**
     * The zombie stands at z 3, turned to face the player, and this point lies on its own axis at
     * head height; the next point is 0.32 to the side, which the tests expect to miss every part.
     */
    private static final Vec3 ZOMBIE_HEAD = new Vec3(0, 1.75, 3);
    private static final Vec3 PAST_ZOMBIE_HEAD = new Vec3(0.32, 1.75, 3);
    /**
     * The quadruped's head cube spans 8 to 16 pixels down from 24 above the feet, which is 0.5 to
     * 1.0 blocks high, and it lies 0.5 to 1.0 blocks in front of the mob; with the mob at z -3
     * facing the player, that is z -2.5 to -2.0, and this point is the centre.
     */
    private static final Vec3 BEAST_HEAD = new Vec3(0, 0.75, -2.25);

    private static SinglePlayer game;
    private static SinglePlayer.Mob zombie;
    private static SinglePlayer.Mob beast;
    private static SinglePlayer.Mob unseen;

    @BeforeAll
    static void openWorld(@TempDir Path dir) {
        game = new SinglePlayer(dir);
        game.openWorld();
        zombie = game.spawn(EntityType.f_20501_, 0, 0, 3, 180);
        beast = game.spawn(new EntityType<>("beast"), 0, 0, -3, 0);
        unseen = game.spawn(new EntityType<>("beast"), 3, 0, 0, 0);
        game.render(beast, new LivingEntityRenderer<>(SinglePlayer.quadruped()));
    }

    /**
     * The handlers pick the entity from the crosshair target, not from the look direction, so a
     * test can look at one mob's point while another mob is under the crosshair.
     */
    private static void aim(SinglePlayer.Mob target, Vec3 point) {
        game.lookAt(point);
        game.minecraft.f_91077_ = new EntityHitResult(target.client());
    }

    private static InputEvent.InteractionKeyMappingTriggered attackKey(SinglePlayer.Mob target, Vec3 point) {
        aim(target, point);
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(true);
        EVENT_BUS.post(event);
        return event;
    }

    private static List<String> debugText(SinglePlayer.Mob target, Vec3 point) {
        aim(target, point);
        CustomizeGuiOverlayEvent.DebugText event = new CustomizeGuiOverlayEvent.DebugText();
        EVENT_BUS.post(event);
        return event.getRight();
    }

    /**
     * Returns the buffer's own vertex list, cleared first so that it holds only this render; the
     * next call clears it again, so use the result before making that call.
     */
    private static List<Vertex> outlines(RenderLevelStageEvent.Stage stage) {
        List<Vertex> drawn = game.minecraft.m_91269_().m_110104_().finished();
        drawn.clear();
        EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), 0, new Camera(game.player.m_20299_(0))));
        return drawn;
    }

    /**
     * Vertices are told apart by their green channel: 0.15 for the hovered part, 1.0 for the other
     * parts, and 0.8 with show-all on.
     */
    private static long count(List<Vertex> drawn, float g) {
        return drawn.stream().filter(v -> v.g() == g).count();
    }

    @Test
    void theAttackKeyWhiffsOffThePartsAndClaimsTheHitPartOfAGenericMob() {
        // A hit on the captured mob's head goes through and claims HEAD under the server copy's
        // m_19879_ value, which the client copy shares.
        assertFalse(attackKey(beast, BEAST_HEAD).isCanceled());
        ClaimTracker.Claim claim = ClaimTracker.get(game.player.m_20148_());
        assertEquals(new ClaimTracker.Claim(beast.server().m_19879_(), PartType.HEAD, 0), claim);

        // A whiff off the zombie's parts is canceled but still swings the hand, while a hit on its
        // head goes through and leaves the claim unchanged; a mob with no parts is never canceled.
        InputEvent.InteractionKeyMappingTriggered whiff = attackKey(zombie, PAST_ZOMBIE_HEAD);
        assertTrue(whiff.isCanceled() && whiff.shouldSwingHand());
        assertFalse(attackKey(zombie, ZOMBIE_HEAD).isCanceled());
        assertEquals(claim, ClaimTracker.get(game.player.m_20148_()));
        assertFalse(attackKey(unseen, PAST_ZOMBIE_HEAD).isCanceled());
    }

    @Test
    void f3TextShowsThePartsAndTheAimedPart() {
        assertEquals(List.of("", "[Hitbox Dynamics]", "Source: humanoid layout", "Parts: 6 (6 boxes)",
                "Layout: Head x1, Torso x1, Right Arm x1, Left Arm x1, Right Leg x1, Left Leg x1",
                "Aiming at: Head #0 (damage x1.50, 2.73 blocks)"), debugText(zombie, ZOMBIE_HEAD));
        assertEquals("Aiming at: no part (attack = miss)", debugText(zombie, PAST_ZOMBIE_HEAD).get(5));
        assertEquals(List.of("Source: live model", "Parts: 6 (6 boxes)", "Layout: Head x1, Torso x1, Right Leg x2, Left Leg x2"),
                debugText(beast, BEAST_HEAD).subList(2, 5));
        // Without parts the block ends after three lines, and with hit parts disabled the third
        // line says so.
        assertEquals(List.of("", "[Hitbox Dynamics]", "Parts: none (vanilla hitbox only)"), debugText(unseen, BEAST_HEAD));
        Config.ENABLE_HIT_PARTS.set(false);
        assertEquals("Hit parts: disabled in config", debugText(zombie, ZOMBIE_HEAD).get(2));
        Config.ENABLE_HIT_PARTS.set(true);
    }

    @Test
    void outlinesDrawEachBoxAsTwelveEdgesWithTheHoveredPartRed() {
        Config.OUTLINE_MODE.set(Config.OutlineMode.ALWAYS);
        aim(zombie, ZOMBIE_HEAD);
        List<Vertex> drawn = outlines(RenderLevelStageEvent.Stage.AFTER_PARTICLES);
        // Six boxes times 12 edges times two vertices gives 144; the hovered head accounts for 24
        // of them and the other five boxes for 120, and each head edge is 0.5 long.
        assertEquals(6 * 12 * 2, drawn.size());
        assertEquals(12 * 2, count(drawn, 0.15F));
        assertEquals(5 * 12 * 2, count(drawn, 1.0F));
        for (int i = 0; i < drawn.size(); i += 2) {
            if (drawn.get(i).g() == 0.15F) {
                assertEquals(0.5F, drawn.get(i).position().distance(drawn.get(i + 1).position()), 1e-5);
            }
        }

        Config.SHOW_ALL_PARTS.set(true);
        assertEquals(6 * 12 * 2, count(outlines(RenderLevelStageEvent.Stage.AFTER_PARTICLES), 0.8F));
        Config.SHOW_ALL_PARTS.set(false);
        Config.OUTLINE_MODE.set(Config.OutlineMode.WHEN_DEBUG_OPEN);
    }

    @Test
    void outlinesFollowTheModeAndTheStage() {
        // Outlines follow the f_92063_ flag on the options: OFF draws nothing even with the flag
        // set, and WHEN_DEBUG_OPEN draws only with the flag set and only at AFTER_PARTICLES.
        aim(zombie, ZOMBIE_HEAD);
        Config.OUTLINE_MODE.set(Config.OutlineMode.OFF);
        game.minecraft.f_91066_.f_92063_ = true;
        assertTrue(outlines(RenderLevelStageEvent.Stage.AFTER_PARTICLES).isEmpty());
        Config.OUTLINE_MODE.set(Config.OutlineMode.WHEN_DEBUG_OPEN);
        assertFalse(outlines(RenderLevelStageEvent.Stage.AFTER_PARTICLES).isEmpty());
        assertTrue(outlines(RenderLevelStageEvent.Stage.AFTER_SKY).isEmpty());
        game.minecraft.f_91066_.f_92063_ = false;
        assertTrue(outlines(RenderLevelStageEvent.Stage.AFTER_PARTICLES).isEmpty());
    }
}
