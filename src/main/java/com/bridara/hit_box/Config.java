/*
 * Declares the mod's settings on two Forge config builders and builds one spec from each, which
 * the mod constructor registers as the server config and the client config. Static fields
 * initialise in textual order, so every define runs on its builder before the two build calls at
 * the end. The client event handlers read these values, and the settings screen writes them.
 */
package com.bridara.hit_box;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * SERVER = gameplay: damage multipliers and feature toggles.
 * CLIENT = visuals and this device's preferences.
 */
public class Config {

    /**
     * Values defined on SERVER go into the server spec, which is loaded only while a world is
     * open, so the settings screen checks SERVER_SPEC.isLoaded() before reading or writing them.
     */
    private static final ForgeConfigSpec.Builder SERVER = new ForgeConfigSpec.Builder();
    private static final ForgeConfigSpec.Builder CLIENT = new ForgeConfigSpec.Builder();

    // --- features ---

    public static final ForgeConfigSpec.BooleanValue ENABLE_HIT_PARTS = SERVER
            .comment("If true, attacks must land on a body part, not just the vanilla hitbox.")
            .define("enableHitParts", true);

    /**
     * Passed as the inflate argument of every part raycast in the client hover, attack and outline
     * checks.
     */
    public static final ForgeConfigSpec.DoubleValue PART_INFLATE = SERVER
            .comment("Extra size (in blocks) added to every part box. Makes thin parts easier to hit.")
            .defineInRange("partInflate", 0.02, 0.0, 0.5);

    public static final ForgeConfigSpec.DoubleValue SERVER_TOLERANCE = SERVER
            .comment("Extra leeway the server adds to compensate for lag between client and server.")
            .defineInRange("serverTolerance", 0.15, 0.0, 1.0);

    // --- damage multipliers ---

    public static final ForgeConfigSpec.DoubleValue HEAD_MULTIPLIER = SERVER
            .comment("Damage multiplier for head hits.")
            .defineInRange("headMultiplier", 1.5, 0.0, 20.0);

    /**
     * Values outside 0.0 to 20.0 fail the spec's range check, but the settings screen's sliders
     * only reach 3.0.
     */
    public static final ForgeConfigSpec.DoubleValue TORSO_MULTIPLIER = SERVER
            .comment("Damage multiplier for torso hits.")
            .defineInRange("torsoMultiplier", 1.0, 0.0, 20.0);

    public static final ForgeConfigSpec.DoubleValue ARM_MULTIPLIER = SERVER
            .comment("Damage multiplier for arm hits.")
            .defineInRange("armMultiplier", 0.8, 0.0, 20.0);

    public static final ForgeConfigSpec.DoubleValue LEG_MULTIPLIER = SERVER
            .comment("Damage multiplier for leg hits.")
            .defineInRange("legMultiplier", 0.8, 0.0, 20.0);

    public static final ForgeConfigSpec.DoubleValue OTHER_MULTIPLIER = SERVER
            .comment("Damage multiplier for other parts (tails, ears, wings...) on non-humanoid mobs.")
            .defineInRange("otherMultiplier", 1.0, 0.0, 20.0);

    // --- generic parts for any mob ---

    public static final ForgeConfigSpec.BooleanValue ENABLE_GENERIC_PARTS = SERVER
            .comment("Use the real model of ANY mob (vanilla or modded) to build hit parts.")
            .define("enableGenericParts", true);

    // --- outline ---

    public enum OutlineMode { OFF, WHEN_DEBUG_OPEN, ALWAYS }

    /**
     * The settings screen cycles this by ordinal (OFF, WHEN_DEBUG_OPEN, ALWAYS, then back to OFF),
     * so the order of the constants sets the button's cycle.
     */
    public static final ForgeConfigSpec.EnumValue<OutlineMode> OUTLINE_MODE = CLIENT
            .comment("When to draw part outlines: OFF, WHEN_DEBUG_OPEN (only while F3 is open), or ALWAYS.")
            .defineEnum("outlineMode", OutlineMode.WHEN_DEBUG_OPEN);

    public static final ForgeConfigSpec.BooleanValue SHOW_ALL_PARTS = CLIENT
            .comment("Debug: draw part outlines on every supported entity nearby.")
            .define("showAllParts", false);

    /**
     * Must stay below every define, because a value added to a builder after it is built is not
     * part of the spec.
     */
    public static final ForgeConfigSpec SERVER_SPEC = SERVER.build();
    public static final ForgeConfigSpec CLIENT_SPEC = CLIENT.build();
}
