// Stand-in for Forge 47's net.minecraftforge.client.event.RenderLivingEvent: a living entity's
// render, with the renderer that drew it.
package net.minecraftforge.client.event;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderLivingEvent<T extends LivingEntity, M extends EntityModel<T>> extends Event {
    private final T entity;
    private final LivingEntityRenderer<T, M> renderer;
    private final float partialTick;

    protected RenderLivingEvent(T entity, LivingEntityRenderer<T, M> renderer, float partialTick) {
        this.entity = entity;
        this.renderer = renderer;
        this.partialTick = partialTick;
    }

    public T getEntity() {
        return entity;
    }

    public LivingEntityRenderer<T, M> getRenderer() {
        return renderer;
    }

    public float getPartialTick() {
        return partialTick;
    }

    /** After the entity was rendered. */
    public static class Post<T extends LivingEntity, M extends EntityModel<T>> extends RenderLivingEvent<T, M> {
        /**
         * Takes no pose stack, buffer source or packed light, which the real Post event also
         * carries.
         */
        public Post(T entity, LivingEntityRenderer<T, M> renderer, float partialTick) {
            super(entity, renderer, partialTick);
        }
    }
}
