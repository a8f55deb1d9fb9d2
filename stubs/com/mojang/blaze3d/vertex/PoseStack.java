// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.PoseStack: a stack of JOML poses.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** last() */
    public Pose m_85850_() {
        return poses.peek();
    }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) {
        poses.peek().pose.rotate(rotation);
        poses.peek().normal.rotate(rotation);
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        // Only the pose matrix is scaled here; Minecraft also adjusts the normal matrix, except
        // for an equal positive scale on all axes.
        poses.peek().pose.scale(x, y, z);
    }

    /** translate */
    public void m_252880_(float x, float y, float z) {
        poses.peek().pose.translate(x, y, z);
    }

    public void pushPose() {
        poses.push(new Pose(new Matrix4f(poses.peek().pose), new Matrix3f(poses.peek().normal)));
    }

    public void popPose() {
        poses.pop();
    }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        /** pose() */
        public Matrix4f m_252922_() {
            return pose;
        }

        /** normal() */
        public Matrix3f m_252943_() {
            return normal;
        }
    }
}
