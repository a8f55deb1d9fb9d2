// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource. Nothing is
// rendered: a batch's finished vertices (position, colour) are kept for the host to read.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        public record Vertex(Vector3f position, float r, float g, float b, float a) {
        }

        private final Map<RenderType, List<Vertex>> pending = new HashMap<>();
        private final List<Vertex> finished = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            List<Vertex> batch = pending.computeIfAbsent(type, t -> new ArrayList<>());
            return new VertexConsumer() {
                private final Vector3f position = new Vector3f();
                private final float[] color = new float[4];

                @Override
                public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
                    matrix.transformPosition(x, y, z, position);
                    return this;
                }

                @Override
                public VertexConsumer m_85950_(float r, float g, float b, float a) {
                    color[0] = r; color[1] = g; color[2] = b; color[3] = a;
                    return this;
                }

                @Override
                public VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
                    // The normal is ignored and never stored, whereas Minecraft writes it into the
                    // vertex.
                    return this;
                }

                @Override
                public void m_5752_() {
                    batch.add(new Vertex(new Vector3f(position), color[0], color[1], color[2], color[3]));
                }
            };
        }

        /** endBatch */
        public void m_109912_(RenderType type) {
            List<Vertex> batch = pending.remove(type);
            if (batch != null) finished.addAll(batch);
        }

        public List<Vertex> finished() {
            return finished;
        }
    }
}
