// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.ModelPart: cubes, named
// children, an offset in pixels and a rotation in radians.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import org.joml.Quaternionf;

public class ModelPart {
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    public float x, y, z;
    public float xRot, yRot, zRot;
    /** visible */
    public boolean f_104207_ = true;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    /** getChild */
    public ModelPart m_171324_(String name) {
        return children.get(name);
    }

    /** visit: every cube, with the pose it is drawn in and the path of parts down to it. */
    public void m_171309_(PoseStack poseStack, Visitor visitor) {
        visit(poseStack, visitor, "");
    }

    private void visit(PoseStack poseStack, Visitor visitor, String path) {
        poseStack.pushPose();
        poseStack.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F);
        poseStack.m_252781_(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        for (int i = 0; i < cubes.size(); i++) {
            visitor.visit(poseStack.m_85850_(), path, i, cubes.get(i));
        }
        children.forEach((name, child) -> child.visit(poseStack, visitor, path + name + "/"));
        poseStack.popPose();
    }

    @FunctionalInterface
    public interface Visitor {
        void visit(PoseStack.Pose pose, String path, int index, Cube cube);
    }

    /** A box in pixels. */
    public static class Cube {
        /** minX, minY, minZ */
        public final float f_104335_, f_104336_, f_104337_;
        /** maxX, maxY, maxZ */
        public final float f_104338_, f_104339_, f_104340_;

        public Cube(float x, float y, float z, float width, float height, float depth) {
            f_104335_ = x;
            f_104336_ = y;
            f_104337_ = z;
            f_104338_ = x + width;
            f_104339_ = y + height;
            f_104340_ = z + depth;
        }
    }
}
