package com.bridara.hit_box.part;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;

/**
 * Pure math: builds the part hitboxes for a single entity at a given
 * (partial-tick interpolated) moment, and ray-casts against them.
 */
public final class HitPartCalculator {

    public record Hit(WorldPart part, double distance) {
    }

    private HitPartCalculator() {
    }

    public static List<WorldPart> compute(LivingEntity entity, float pt) {
        HumanoidProfile profile = HitPartRegistry.get(entity);
        if (profile == null) return List.of();

        Vec3 base = entity.m_20318_(pt);

        float bodyYaw = Mth.m_14189_(pt, entity.f_20884_, entity.f_20883_);
        float headYaw = Mth.m_14189_(pt, entity.f_20886_, entity.f_20885_);
        float pitch = Mth.m_14179_(pt, entity.f_19860_, entity.m_146909_());
        float relHeadYaw = Mth.m_14177_(headYaw - bodyYaw);

        float limbAngle = entity.f_267362_.m_267590_(pt);
        float limbDist = Math.min(1.0F, entity.f_267362_.m_267711_(pt));

        // Baby mobs cycle their limbs faster and have all parts built at half size.
        double scale = 1.0;
        if (entity.m_6162_()) {
            limbAngle *= 3.0F;
            scale = 0.5;
        }

        double legSwing = Mth.m_14089_(limbAngle * 0.6662F);
        double legSwingOpp = Mth.m_14089_(limbAngle * 0.6662F + (float) Math.PI);
        double rightArmRot = profile.armRestX();
        double leftArmRot = profile.armRestX();
        if (profile.swingArms()) {
            rightArmRot += legSwingOpp * limbDist;
            leftArmRot += legSwing * limbDist;
        }
        double rightLegRot = legSwing * 1.4 * limbDist;
        double leftLegRot = legSwingOpp * 1.4 * limbDist;

        // Body-yaw rotation about Y, shared by every part.
        Quaterniond root = new Quaterniond().rotateY(-Math.toRadians(bodyYaw));

        List<WorldPart> parts = new ArrayList<>(6);
        for (PartShape shape : profile.shapes()) {
            Quaterniond rot = new Quaterniond(root);
            switch (shape.type()) {
                case HEAD -> rot.rotateY(-Math.toRadians(relHeadYaw)).rotateX(Math.toRadians(pitch));
                case RIGHT_ARM -> rot.rotateX(rightArmRot);
                case LEFT_ARM -> rot.rotateX(leftArmRot);
                case RIGHT_LEG -> rot.rotateX(rightLegRot);
                case LEFT_LEG -> rot.rotateX(leftLegRot);
                default -> { /* no extra rotation */ }
            }
            // Pivots follow the body yaw only; the part's own pose applies around its pivot.
            Vector3d p = root.transform(new Vector3d(shape.pivot().f_82479_ * scale,
                    shape.pivot().f_82480_ * scale, shape.pivot().f_82481_ * scale));
            Vec3 pivot = base.m_82520_(p.x, p.y, p.z);
            parts.add(new WorldPart(shape.type(), shape.type().ordinal(),
                    pivot, rot,
                    shape.min().m_82490_(scale), shape.max().m_82490_(scale)));
        }
        return parts;
    }

    /**
     * Ray-casts against the entity's parts, returning the nearest hit or null.
     */
    public static Hit raycast(LivingEntity entity, Vec3 origin, Vec3 dir, double maxDist, double inflate, float pt) {
        return raycastParts(compute(entity, pt), origin, dir, maxDist, inflate);
    }

    /**
     * Ray-casts against an already-computed list of parts, returning the nearest
     * hit or null.
     */
    public static Hit raycastParts(List<WorldPart> parts, Vec3 origin, Vec3 dir, double maxDist, double inflate) {
        Hit nearest = null;
        for (WorldPart part : parts) {
            double d = part.intersect(origin, dir, maxDist, inflate);
            if (d >= 0 && (nearest == null || d < nearest.distance())) {
                nearest = new Hit(part, d);
            }
        }
        return nearest;
    }
}
