// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityType: the types the mod maps,
// and any other the host makes.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
    /** ZOMBIE */
    public static final EntityType<LivingEntity> f_20501_ = new EntityType<>("zombie");
    /** HUSK */
    public static final EntityType<LivingEntity> f_20458_ = new EntityType<>("husk");
    /** DROWNED */
    public static final EntityType<LivingEntity> f_20562_ = new EntityType<>("drowned");
    /** ZOMBIE_VILLAGER */
    public static final EntityType<LivingEntity> f_20530_ = new EntityType<>("zombie_villager");
    /** SKELETON */
    public static final EntityType<LivingEntity> f_20524_ = new EntityType<>("skeleton");
    /** STRAY */
    public static final EntityType<LivingEntity> f_20481_ = new EntityType<>("stray");
    /** PLAYER */
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = new EntityType<>("player");

    private final String name;

    public EntityType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
