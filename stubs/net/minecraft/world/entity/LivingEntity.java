// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity: body and head yaw,
// death time, walk animation and baby flag.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    /** yBodyRot */
    public float f_20883_;
    /** yBodyRotO */
    public float f_20884_;
    /** yHeadRot */
    public float f_20885_;
    /** yHeadRotO */
    public float f_20886_;
    /** deathTime */
    public int f_20919_;
    /** walkAnimation */
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    private boolean baby;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Also turns the body and head to {@code yaw}. */
    @Override
    public void setRot(float yaw, float pitch) {
        super.setRot(yaw, pitch);
        f_20883_ = f_20884_ = f_20885_ = f_20886_ = yaw;
    }

    /** isBaby */
    public boolean m_6162_() {
        return baby;
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }
}
