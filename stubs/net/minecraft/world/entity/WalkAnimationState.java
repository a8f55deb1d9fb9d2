// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.WalkAnimationState: the limb swing.
package net.minecraft.world.entity;

public class WalkAnimationState {
    public float position;
    public float speed;

    /** position */
    public float m_267590_(float partialTick) {
        return position;
    }

    /** speed */
    public float m_267711_(float partialTick) {
        return speed;
    }
}
