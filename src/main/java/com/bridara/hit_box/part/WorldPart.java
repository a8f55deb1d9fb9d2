package com.bridara.hit_box.part;

import net.minecraft.world.phys.Vec3;

import org.joml.Intersectiond;
import org.joml.Quaterniond;
import org.joml.Vector2d;
import org.joml.Vector3d;

/**
 * One posed hit-part box in world space: the box spans {@code min..max} in its own frame, which
 * sits at the world point {@code pivot} turned by {@code rotation} (world = pivot + rotation·local).
 * Boxes that share a {@code group} count and highlight as one part.
 */
public record WorldPart(PartType type, int group, Vec3 pivot, Quaterniond rotation, Vec3 min, Vec3 max) {

    /**
     * The 12 edges as pairs of {@link #corners()} indices. Bits 0, 1 and 2 of a corner index pick
     * max over min on x, y and z, so each edge joins two corners that differ in one bit.
     */
    public static final int[][] EDGES = {
            {0, 1}, {2, 3}, {4, 5}, {6, 7},
            {0, 2}, {1, 3}, {4, 6}, {5, 7},
            {0, 4}, {1, 5}, {2, 6}, {3, 7}
    };

    /**
     * Distance along the unit ray {@code dir} to where it first enters this box grown by
     * {@code inflate} on every side: 0 when {@code origin} is inside, negative when the ray misses
     * or enters beyond {@code maxDist}.
     */
    public double intersect(Vec3 origin, Vec3 dir, double maxDist, double inflate) {
        // The ray goes into the box's own frame, where the box is axis-aligned.
        Vector3d o = rotation.transformInverse(new Vector3d(origin.f_82479_ - pivot.f_82479_,
                origin.f_82480_ - pivot.f_82480_, origin.f_82481_ - pivot.f_82481_));
        Vector3d d = rotation.transformInverse(new Vector3d(dir.f_82479_, dir.f_82480_, dir.f_82481_));
        Vector2d t = new Vector2d();
        if (!Intersectiond.intersectRayAab(o.x, o.y, o.z, d.x, d.y, d.z,
                min.f_82479_ - inflate, min.f_82480_ - inflate, min.f_82481_ - inflate,
                max.f_82479_ + inflate, max.f_82480_ + inflate, max.f_82481_ + inflate, t)) {
            return -1;
        }
        double entry = Math.max(t.x, 0.0);
        return entry <= maxDist ? entry : -1;
    }

    /** The 8 world corners, indexed as in {@link #EDGES}. */
    public Vec3[] corners() {
        Vec3[] out = new Vec3[8];
        for (int k = 0; k < 8; k++) {
            Vector3d c = rotation.transform(new Vector3d(
                    (k & 1) == 0 ? min.f_82479_ : max.f_82479_,
                    (k & 2) == 0 ? min.f_82480_ : max.f_82480_,
                    (k & 4) == 0 ? min.f_82481_ : max.f_82481_));
            out[k] = pivot.m_82520_(c.x, c.y, c.z);
        }
        return out;
    }
}
