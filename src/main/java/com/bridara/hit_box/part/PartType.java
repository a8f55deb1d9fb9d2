package com.bridara.hit_box.part;

import com.bridara.hit_box.Config;

/**
 * The hit-part zones an entity is split into. Ordinals are sent in
 * {@link com.bridara.hit_box.network.PartClaimPacket}.
 */
public enum PartType {
    HEAD("Head"),
    TORSO("Torso"),
    RIGHT_ARM("Right Arm"),
    LEFT_ARM("Left Arm"),
    RIGHT_LEG("Right Leg"),
    LEFT_LEG("Left Leg"),
    OTHER("Other");

    private final String displayName;

    PartType(String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return displayName;
    }

    /**
     * Damage multiplier applied to a hit on this part (server-side).
     * Configurable in {@link Config}.
     */
    public double damageMultiplier() {
        return switch (this) {
            case HEAD -> Config.HEAD_MULTIPLIER.get();
            case TORSO -> Config.TORSO_MULTIPLIER.get();
            case RIGHT_ARM, LEFT_ARM -> Config.ARM_MULTIPLIER.get();
            case RIGHT_LEG, LEFT_LEG -> Config.LEG_MULTIPLIER.get();
            case OTHER -> Config.OTHER_MULTIPLIER.get();
        };
    }
}
