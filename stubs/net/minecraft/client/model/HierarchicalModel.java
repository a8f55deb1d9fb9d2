// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.HierarchicalModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * Unlike Minecraft's class, this one neither renders nor animates.
 */
public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
    /** root() */
    public abstract ModelPart m_142109_();
}
