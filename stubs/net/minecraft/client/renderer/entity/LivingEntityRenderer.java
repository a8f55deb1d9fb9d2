// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.LivingEntityRenderer: a
// model and the mob-scale hook; nothing is rendered.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> {
    private final M model;

    public LivingEntityRenderer(M model) {
        this.model = model;
    }

    /** getModel */
    public M m_7200_() {
        return model;
    }

    /** scale: the mob's own scale; none by default. */
    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
    }
}
