package com.bridara.hit_box.client;

import com.bridara.hit_box.Config;
import com.bridara.hit_box.HitboxDynamics;
import com.bridara.hit_box.network.HitboxNetwork;
import com.bridara.hit_box.network.PartClaimPacket;
import com.bridara.hit_box.part.HitPartCalculator;
import com.bridara.hit_box.part.HitPartRegistry;
import com.bridara.hit_box.part.PartType;
import com.bridara.hit_box.part.WorldPart;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = HitboxDynamics.MODID, value = Dist.CLIENT)
public class ClientEvents {

    /**
     * The parts the client predicts for an entity: exact humanoid boxes when known,
     * otherwise captured live model boxes, otherwise nothing.
     */
    private static List<WorldPart> partsFor(LivingEntity entity, float partialTick, long gameTime) {
        // Humanoid layouts win even when generic parts are disabled; the generic toggle only gates
        // captured models. ENABLE_HIT_PARTS is not checked here, so each caller decides that.
        if (HitPartRegistry.isSupported(entity)) {
            return HitPartCalculator.compute(entity, partialTick);
        }
        if (!Config.ENABLE_GENERIC_PARTS.get()) {
            return List.of();
        }
        // A null capture becomes an empty list, which callers treat as "use the vanilla hitbox".
        var captured = ModelCapture.get(entity, gameTime);
        return captured == null ? List.of() : captured.parts();
    }

    /** Capture the model of a generic mob while it renders, so its parts are ready for hover and attack checks. */
    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
        var mc = Minecraft.m_91087_();
        var entity = event.getEntity();

        // The local player's own body is never captured.
        if (mc.f_91073_ == null || mc.f_91074_ == null || entity == mc.f_91074_) {
            return;
        }
        // Humanoids use fixed layouts; baby and dying mobs are skipped.
        if (HitPartRegistry.isSupported(entity) || entity.m_6162_() || entity.f_20919_ > 0) {
            return;
        }
        if (!Config.ENABLE_HIT_PARTS.get() || !Config.ENABLE_GENERIC_PARTS.get()) {
            return;
        }

        // Only capture the mob under the crosshair, or nearby mobs (24 blocks) when
        // "show all parts" is on.
        boolean targetingThis =
                mc.f_91077_ instanceof EntityHitResult hit && hit.m_82443_() == entity;
        // 24 * 24 = 576: the 24-block radius is compared as a square.
        boolean showAllFocus = Config.SHOW_ALL_PARTS.get() && entity.m_20280_(mc.f_91074_) < 24 * 24;
        if (!targetingThis && !showAllFocus) {
            return;
        }

        ModelCapture.capture(entity, event.getRenderer(), event.getPartialTick(),
                mc.f_91073_.m_46467_());
    }

    /** Attack input: veto it if the crosshair isn't on a part of a predicted mob. */
    @SubscribeEvent
    public static void onAttackInput(InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isAttack() || !Config.ENABLE_HIT_PARTS.get()) {
            return;
        }
        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            return;
        }

        // Only a living entity the vanilla ray already hits is checked against its parts.
        if (!(mc.f_91077_ instanceof EntityHitResult entityHit)
                || !(entityHit.m_82443_() instanceof LivingEntity target)) {
            return;
        }

        // The parts, the eye position and the look vector all use this one partial tick, so they
        // describe the same frame.
        float partial = mc.m_91296_();
        List<WorldPart> parts = partsFor(target, partial, mc.f_91073_.m_46467_());
        if (parts.isEmpty()) {
            return; // no part data yet (e.g. capture failed): fall back to the vanilla hitbox
        }

        Vec3 eye = mc.f_91074_.m_20299_(partial);
        Vec3 look = mc.f_91074_.m_20252_(partial).m_82541_();
        // Reach is floored at 3.0 and padded by 0.5: reach 3 gives 3.5, reach 4.5 gives 5.0. The
        // debug text and the outlines repeat this formula, so they agree with the attack check.
        double range = Math.max(mc.f_91074_.getEntityReach(), 3.0) + 0.5;
        var hit = HitPartCalculator.raycastParts(parts, eye, look, range, Config.PART_INFLATE.get());

        if (hit == null) {
            // Crosshair is on vanilla box, but not on a part: the attack whiffs.
            event.setCanceled(true);
            event.setSwingHand(true); // visible whiff, like a miss
            return;
        }

        // Hit confirmed. For generic (non-humanoid) mobs tell the server which part was struck.
        if (!HitPartRegistry.isSupported(target)) {
            // The part travels as its PartType ordinal, so reordering that enum changes which part
            // the server reads. Humanoid targets send no claim.
            HitboxNetwork.CHANNEL.sendToServer(
                    new PartClaimPacket(target.m_19879_(), hit.part().type().ordinal()));
        }
    }

    /** F3 diagnostics for the entity under the crosshair. */
    @SubscribeEvent
    public static void onDebugText(CustomizeGuiOverlayEvent.DebugText event) {
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        if (!(mc.f_91077_ instanceof EntityHitResult entityHit)
                || !(entityHit.m_82443_() instanceof LivingEntity target)) {
            return;
        }

        var lines = event.getRight();
        lines.add("");
        lines.add("[Hitbox Dynamics]");

        if (!Config.ENABLE_HIT_PARTS.get()) {
            lines.add("Hit parts: disabled in config");
            return;
        }

        float partial = mc.m_91296_();
        List<WorldPart> parts = partsFor(target, partial, mc.f_91073_.m_46467_());
        if (parts.isEmpty()) {
            lines.add("Parts: none (vanilla hitbox only)");
            return;
        }

        // Group boxes by type for a compact summary: e.g. "Head x1, Arm x2, Other x3"
        var counts = new EnumMap<PartType, Set<Integer>>(PartType.class);
        var groups = new HashSet<Integer>();
        // Group ids are collected in sets, so several boxes in one group count once: two boxes in
        // arm group 2 give "Arm x1". EnumMap keeps the summary in PartType order.
        for (WorldPart p : parts) {
            counts.computeIfAbsent(p.type(), k -> new HashSet<>()).add(p.group());
            groups.add(p.group());
        }
        var summary = new StringBuilder();
        for (var e : counts.entrySet()) {
            if (!summary.isEmpty()) summary.append(", ");
            summary.append(e.getKey().displayName()).append(" x").append(e.getValue().size());
        }
        lines.add("Source: " + (HitPartRegistry.isSupported(target) ? "humanoid layout" : "live model"));
        // groups.size() counts distinct group ids across all types, while parts.size() counts
        // boxes.
        lines.add("Parts: " + groups.size() + " (" + parts.size() + " boxes)");
        lines.add("Layout: " + summary);

        Vec3 eye = mc.f_91074_.m_20299_(partial);
        Vec3 look = mc.f_91074_.m_20252_(partial).m_82541_();
        double range = Math.max(mc.f_91074_.getEntityReach(), 3.0) + 0.5;
        var hit = HitPartCalculator.raycastParts(parts, eye, look, range, Config.PART_INFLATE.get());
        if (hit == null) {
            lines.add("Aiming at: no part (attack = miss)");
        } else {
            lines.add(String.format("Aiming at: %s #%d (damage x%.2f, %.2f blocks)",
                    hit.part().type().displayName(), hit.part().group(),
                    hit.part().type().damageMultiplier(), hit.distance()));
        }
    }

    /** Captured models belong to a world; never let them leak into the next one. */
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel().m_5776_()) {
            ModelCapture.clear();
        }
    }

    /** Draw part outlines in the world (all parts, hovered part highlighted). */
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires once per stage. Drawing only at AFTER_PARTICLES keeps the outlines to
        // one pass per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        var mode = Config.OUTLINE_MODE.get();
        boolean visible = mode == Config.OutlineMode.ALWAYS
                || (mode == Config.OutlineMode.WHEN_DEBUG_OPEN && mc.f_91066_.f_92063_);
        if (!visible) {
            return;
        }

        boolean all = Config.SHOW_ALL_PARTS.get();
        float partial = event.getPartialTick();
        long gameTime = mc.f_91073_.m_46467_();
        Vec3 eye = mc.f_91074_.m_20299_(partial);
        Vec3 look = mc.f_91074_.m_20252_(partial).m_82541_();
        Vec3 cam = event.getCamera().m_90583_();
        double range = Math.max(mc.f_91074_.getEntityReach(), 3.0) + 0.5;

        // Only the mob under the crosshair gets highlighted (it's the one we predict).
        Entity targeted = mc.f_91077_ instanceof EntityHitResult hit ? hit.m_82443_() : null;

        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110504_());

        // Iterate the client entity list directly.
        for (var holder : mc.f_91073_.m_104735_()) {
            if (!(holder instanceof LivingEntity living) || holder == mc.f_91074_) {
                continue;
            }
            // Only the crosshair target skips the show-all and distance filters below.
            boolean isTarget = holder == targeted;
            if (!isTarget && !all) {
                continue;
            }
            // "Show all" only draws mobs within 24 blocks.
            if (!isTarget && holder.m_20280_(mc.f_91074_) > 24 * 24) {
                continue;
            }

            List<WorldPart> parts = partsFor(living, partial, gameTime);
            if (parts.isEmpty()) {
                continue; // no parts known for this mob: nothing to draw
            }

            // -1 marks "nothing hovered". Only the targeted mob is raycast, so show-all mobs never
            // turn red.
            int hoveredGroup = -1;
            if (isTarget) {
                var hit = HitPartCalculator.raycastParts(parts, eye, look, range, Config.PART_INFLATE.get());
                if (hit != null) {
                    hoveredGroup = hit.part().group();
                }
            }

            for (WorldPart part : parts) {
                float r, g, b, a;
                // Every box sharing the hit group turns red, not just the box the ray struck.
                if (part.group() == hoveredGroup) {
                    r = 1.0f; g = 0.15f; b = 0.15f; a = 1.0f; // hovered part: opaque red
                } else if (isTarget) {
                    r = 1.0f; g = 1.0f; b = 1.0f; a = 0.6f;   // other targeted parts: white
                } else {
                    r = 0.3f; g = 0.8f; b = 1.0f; a = 0.5f;   // show-all: cyan
                }
                drawBox(pose, consumer, part, cam, r, g, b, a);
            }
        }

        // This uses the same render type as the consumer above and runs once, after every entity,
        // so all outlines go out in one batch.
        buffers.m_109912_(RenderType.m_110504_());
    }

    /**
     * Draws each pair of corner indices in WorldPart.EDGES as a separate line segment.
     */
    private static void drawBox(PoseStack pose, VertexConsumer consumer, WorldPart part,
                                Vec3 cam, float r, float g, float b, float a) {
        PoseStack.Pose last = pose.m_85850_();
        Matrix4f mat = last.m_252922_();
        Matrix3f norm = last.m_252943_();

        Vec3[] corners = part.corners();
        for (int[] edge : WorldPart.EDGES) {
            // Corners are shifted by the camera position before the pose matrix applies.
            Vec3 p1 = corners[edge[0]].m_82546_(cam);
            Vec3 p2 = corners[edge[1]].m_82546_(cam);
            Vec3 dir = p2.m_82546_(p1).m_82541_();
            // Each edge emits two vertices forming one line. Both vertices carry the edge
            // direction in the normal slot, which line render types read as the line direction.
            consumer.m_252986_(mat, (float) p1.f_82479_, (float) p1.f_82480_, (float) p1.f_82481_)
                    .m_85950_(r, g, b, a)
                    .m_252939_(norm, (float) dir.f_82479_, (float) dir.f_82480_, (float) dir.f_82481_)
                    .m_5752_();
            consumer.m_252986_(mat, (float) p2.f_82479_, (float) p2.f_82480_, (float) p2.f_82481_)
                    .m_85950_(r, g, b, a)
                    .m_252939_(norm, (float) dir.f_82479_, (float) dir.f_82480_, (float) dir.f_82481_)
                    .m_5752_();
        }
    }
}
