package com.bridara.hit_box.part;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Maps entity types to a {@link HumanoidProfile}. Entities not listed here have
 * no part hitboxes.
 */
public final class HitPartRegistry {

    private static final Map<EntityType<?>, HumanoidProfile> PROFILES = new HashMap<>();

    static {
        // Zombie-family: arms held forward, no arm swing.
        PROFILES.put(EntityType.f_20501_, HumanoidProfile.ZOMBIE);
        PROFILES.put(EntityType.f_20458_, HumanoidProfile.ZOMBIE);
        PROFILES.put(EntityType.f_20562_, HumanoidProfile.ZOMBIE);
        PROFILES.put(EntityType.f_20530_, HumanoidProfile.ZOMBIE);

        // Skeleton-family: thin limbs, arms hang down and swing.
        PROFILES.put(EntityType.f_20524_, HumanoidProfile.SKELETON);
        PROFILES.put(EntityType.f_20481_, HumanoidProfile.SKELETON);

        // Player: zombie-sized limbs, arms hang down and swing.
        PROFILES.put(EntityType.f_20532_, HumanoidProfile.PLAYER);
    }

    private HitPartRegistry() {
    }

    public static HumanoidProfile get(Entity entity) {
        return PROFILES.get(entity.m_6095_());
    }

    public static boolean isSupported(Entity entity) {
        return PROFILES.containsKey(entity.m_6095_());
    }
}
