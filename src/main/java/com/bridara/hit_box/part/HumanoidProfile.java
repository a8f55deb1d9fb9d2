package com.bridara.hit_box.part;

import java.util.List;

import net.minecraft.world.phys.Vec3;

/**
 * Per-profile data for a humanoid-shaped entity: the part shapes in bind pose,
 * the arms' rest-pose X rotation and whether the arms swing while walking.
 * Lets us reuse {@link HitPartCalculator} for zombies, skeletons and players —
 * we only need to specify what differs.
 */
public final class HumanoidProfile {

    /**
     * Zombie: 4-pixel limbs, arms held forward and not swinging.
     */
    public static final HumanoidProfile ZOMBIE = new HumanoidProfile(
            0.25, 0.25, // arm width, leg width
            -1.4, // arm rest X rotation in radians (held forward)
            false // arms don't swing with the walk cycle
    );

    /**
     * Skeleton: 2-pixel limbs, arms hang down and swing while walking.
     */
    public static final HumanoidProfile SKELETON = new HumanoidProfile(
            0.125, 0.125,
            0.0,
            true
    );

    /**
     * Player: 4-pixel limbs, arms hang down and swing while walking.
     */
    public static final HumanoidProfile PLAYER = new HumanoidProfile(
            0.25, 0.25,
            0.0,
            true
    );

    private final double armRestX;
    private final boolean swingArms;
    private final List<PartShape> shapes;

    private HumanoidProfile(double armWidth, double legWidth, double armRestX, boolean swingArms) {
        this.armRestX = armRestX;
        this.swingArms = swingArms;

        double armHalf = armWidth / 2;
        double legHalf = legWidth / 2;

        this.shapes = List.of(
                new PartShape(PartType.HEAD, new Vec3(0.0, 1.5, 0.0),
                        new Vec3(-0.25, 0, -0.25), new Vec3(0.25, 0.5, 0.25)),
                new PartShape(PartType.TORSO, new Vec3(0.0, 1.5, 0.0),
                        new Vec3(-0.25, -0.75, -0.125), new Vec3(0.25, 0, 0.125)),
                new PartShape(PartType.RIGHT_ARM, new Vec3(-0.3125, 1.375, 0.0),
                        new Vec3(0.0625 - armWidth, -0.625, -armHalf), new Vec3(0.0625, 0.125, armHalf)),
                new PartShape(PartType.LEFT_ARM, new Vec3(0.3125, 1.375, 0.0),
                        new Vec3(-0.0625, -0.625, -armHalf), new Vec3(-0.0625 + armWidth, 0.125, armHalf)),
                new PartShape(PartType.RIGHT_LEG, new Vec3(-0.11875, 0.75, 0.0),
                        new Vec3(-legHalf, -0.75, -legHalf), new Vec3(legHalf, 0, legHalf)),
                new PartShape(PartType.LEFT_LEG, new Vec3(0.11875, 0.75, 0.0),
                        new Vec3(-legHalf, -0.75, -legHalf), new Vec3(legHalf, 0, legHalf))
        );
    }

    public List<PartShape> shapes() {
        return shapes;
    }

    public double armRestX() {
        return armRestX;
    }

    public boolean swingArms() {
        return swingArms;
    }
}
