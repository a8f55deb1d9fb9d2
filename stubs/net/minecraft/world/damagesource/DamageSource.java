// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity directEntity;

    /**
     * Holds only a direct entity, while the real one also holds a damage type and a causing
     * entity.
     */
    public DamageSource(Entity directEntity) {
        this.directEntity = directEntity;
    }

    /** getDirectEntity */
    public Entity m_7640_() {
        return directEntity;
    }
}
