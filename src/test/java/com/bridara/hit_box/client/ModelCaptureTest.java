/*
 * Checks how rendered models become captured world parts: which part types a four-legged or
 * upright model yields, that hidden sub-parts add no boxes and some mobs get no capture, when a
 * mob off the crosshair is captured, and when a capture ends. All mobs live in one world opened
 * once, and most stand at z -3 in front of the player at the origin.
 */
package com.bridara.hit_box.client;

import com.bridara.hit_box.Config;
import com.bridara.hit_box.part.PartType;
import com.bridara.hit_box.part.WorldPart;

import host.SinglePlayer;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.level.LevelEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static host.SinglePlayer.part;
import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ModelCaptureTest {

    private static final LivingEntityRenderer<LivingEntity, ?> QUADRUPED = new LivingEntityRenderer<>(SinglePlayer.quadruped());

    private static SinglePlayer game;

    @BeforeAll
    static void openWorld(@TempDir Path dir) {
        game = new SinglePlayer(dir);
        game.openWorld();
    }

    /**
     * The client level's m_46467_ value; ModelCapture.get compares it against the time the capture
     * was taken, and tick moves it forward.
     */
    private static long now() {
        return game.clientLevel.m_46467_();
    }

    /** How many part groups the mob's capture holds of each type, or null without a capture. */
    private static Map<PartType, Long> groups(SinglePlayer.Mob mob) {
        // Counts distinct group numbers per type rather than boxes, since boxes that share a group
        // count as one part; null keeps "no capture" apart from an empty capture.
        ModelCapture.Capture capture = ModelCapture.get(mob.client(), now());
        return capture == null ? null : capture.parts().stream().collect(Collectors.groupingBy(WorldPart::type,
                Collectors.mapping(WorldPart::group, Collectors.collectingAndThen(Collectors.toSet(), s -> (long) s.size()))));
    }

    /**
     * render puts the new mob under the crosshair before posting, and that is what gets it
     * captured.
     */
    private static SinglePlayer.Mob rendered(LivingEntityRenderer<LivingEntity, ?> renderer, float yaw) {
        SinglePlayer.Mob mob = game.spawn(new EntityType<>("beast"), 0, 0, -3, yaw);
        game.render(mob, renderer);
        return mob;
    }

    @Test
    void aFourLeggedMobUnderTheCrosshairIsCapturedAsHeadTorsoAndLegs() {
        // The quadruped's body becomes the torso, and its four legs split two per side.
        assertEquals(Map.of(PartType.HEAD, 1L, PartType.TORSO, 1L, PartType.RIGHT_LEG, 2L, PartType.LEFT_LEG, 2L),
                groups(rendered(QUADRUPED, 0)));
    }

    @Test
    void aHiddenSubPartAddsNoBoxes() {
        // The saddle is a child of the body with f_104207_ cleared; only the body and the head
        // come back, so the saddle's cube is skipped.
        ModelPart saddle = part(0, -5, 0, new ModelPart.Cube(-6, -2, -9, 12, 2, 18));
        saddle.f_104207_ = false;
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        parts.put("body", new ModelPart(List.of(new ModelPart.Cube(-5, 9, -8, 10, 8, 16)), Map.of("saddle", saddle)));
        parts.put("head", part(0, 12, -8, new ModelPart.Cube(-4, -4, -8, 8, 8, 8)));
        SinglePlayer.Mob mob = rendered(new LivingEntityRenderer<>(new SinglePlayer.PartsModel(parts)), 0);
        assertEquals(2, ModelCapture.get(mob.client(), now()).parts().size());
    }

    @Test
    void anUprightModelGetsArmsAndLegsBySideAndItsSnoutJoinsTheHead() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        parts.put("body", part(0, 0, 0, new ModelPart.Cube(-4, 0, -3, 8, 12, 6)));
        parts.put("head", part(0, 0, 0, new ModelPart.Cube(-4, -8, -4, 8, 8, 8)));
        parts.put("snout", part(0, 0, 0, new ModelPart.Cube(-3, -7, -9, 6, 6, 5)));
        parts.put("rightArm", part(-5, 2, 0, new ModelPart.Cube(-3, -2, -2, 4, 12, 4)));
        parts.put("leftArm", part(5, 2, 0, new ModelPart.Cube(-1, -2, -2, 4, 12, 4)));
        parts.put("rightLeg", part(-2, 12, 0, new ModelPart.Cube(-2, 0, -2, 4, 12, 4)));
        parts.put("leftLeg", part(2, 12, 0, new ModelPart.Cube(-2, 0, -2, 4, 12, 4)));
        // At yaw 90 the right arm pivot sits 5 pixels (0.3125 blocks) to the mob's right and the
        // right leg 2 pixels (0.125 blocks), so with the mob at z -3 they land at -3.3125 and
        // -3.125, both beyond -3.1.
        SinglePlayer.Mob mob = rendered(new LivingEntityRenderer<>(new SinglePlayer.PartsModel(parts)), 90);
        // The snout is typed HEAD but keeps its own group, so HEAD counts two groups.
        assertEquals(Map.of(PartType.HEAD, 2L, PartType.TORSO, 1L, PartType.RIGHT_ARM, 1L, PartType.LEFT_ARM, 1L,
                PartType.RIGHT_LEG, 1L, PartType.LEFT_LEG, 1L), groups(mob));
        // Facing -X, the mob's right is -Z.
        ModelCapture.get(mob.client(), now()).parts().stream()
                .filter(p -> p.type() == PartType.RIGHT_ARM || p.type() == PartType.RIGHT_LEG)
                .forEach(p -> assertTrue(p.pivot().f_82481_ < -3.1));
    }

    @Test
    void humanoidsBabiesAndDyingMobsAreNotCaptured() {
        // The zombie, a baby and a mob with f_20919_ set are each rendered under the crosshair
        // with the quadruped model, yet none of them gets a capture.
        SinglePlayer.Mob zombie = game.spawn(EntityType.f_20501_, 0, 0, 3, 180);
        SinglePlayer.Mob baby = game.spawn(new EntityType<>("beast"), 0, 0, -3, 0);
        baby.client().setBaby(true);
        SinglePlayer.Mob dying = game.spawn(new EntityType<>("beast"), 0, 0, -3, 0);
        dying.client().f_20919_ = 1;
        for (SinglePlayer.Mob mob : List.of(zombie, baby, dying)) {
            game.render(mob, QUADRUPED);
            assertNull(ModelCapture.get(mob.client(), now()));
        }
    }

    @Test
    void offTheCrosshairOnlyShowAllCapturesAndOnlyWithin24Blocks() {
        SinglePlayer.Mob near = game.spawn(new EntityType<>("beast"), 0, 0, 20, 0);
        SinglePlayer.Mob far = game.spawn(new EntityType<>("beast"), 0, 0, 30, 0);
        // With no crosshair target, a render only captures when show-all is on, and then only for
        // the mob 20 blocks away, never for the one at 30.
        game.minecraft.f_91077_ = null;
        for (boolean showAll : new boolean[]{false, true}) {
            Config.SHOW_ALL_PARTS.set(showAll);
            for (SinglePlayer.Mob mob : List.of(near, far)) {
                EVENT_BUS.post(new RenderLivingEvent.Post<>(mob.client(), QUADRUPED, 0));
            }
            assertEquals(showAll, groups(near) != null);
            assertNull(groups(far));
        }
        Config.SHOW_ALL_PARTS.set(false);
    }

    @Test
    void aCaptureLastsTenTicksAndGoesWithTheClientLevel() {
        SinglePlayer.Mob mob = rendered(QUADRUPED, 0);
        // Ten ticks after the render the capture still holds, and the eleventh tick drops it.
        game.clientLevel.tick(10);
        assertNotNull(groups(mob));
        game.clientLevel.tick(1);
        assertNull(groups(mob));

        game.render(mob, QUADRUPED);
        // Unloading the server level leaves the capture in place; unloading the client level
        // clears it.
        EVENT_BUS.post(new LevelEvent.Unload(game.level));
        assertNotNull(groups(mob));
        EVENT_BUS.post(new LevelEvent.Unload(game.clientLevel));
        assertNull(groups(mob));
    }
}
