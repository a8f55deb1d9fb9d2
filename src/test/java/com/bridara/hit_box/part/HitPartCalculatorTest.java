/*
 * Raycasts straight at the parts built for fresh mobs, with no host, to check inflate, the
 * distance limit, an origin inside a box, arm poses by type, and half-size baby parts.
 */
package com.bridara.hit_box.part;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** Mobs stand at the origin facing +Z; INTO_FACE runs from in front of them back at them. */
class HitPartCalculatorTest {

    private static final Vec3 INTO_FACE = new Vec3(0, 0, -1);

    private static LivingEntity mob(EntityType<?> type) {
        return new LivingEntity(type, new Level(false));
    }

    /**
     * Passes 1.0 as the last argument and reduces the hit to its part type, or null on a miss.
     */
    private static PartType hit(LivingEntity mob, Vec3 origin, Vec3 dir, double maxDist, double inflate) {
        HitPartCalculator.Hit hit = HitPartCalculator.raycast(mob, origin, dir, maxDist, inflate, 1.0F);
        return hit == null ? null : hit.part().type();
    }

    @Test
    void inflateMaxDistAndAnOriginInsideDecideAHit() {
        LivingEntity zombie = mob(EntityType.f_20501_);
        // At 2.05 the ray runs over the head with no inflate but hits it with 0.1, so the top of
        // the head lies less than 0.1 below 2.05.
        Vec3 overHead = new Vec3(0, 2.05, 3);
        assertNull(hit(zombie, overHead, INTO_FACE, 10, 0.0));
        assertEquals(PartType.HEAD, hit(zombie, overHead, INTO_FACE, 10, 0.1));

        Vec3 atHead = new Vec3(0, 1.75, 3);
        // From z 3 the ray enters the head after 2.75, so the head's front face is at z 0.25; a
        // limit of 2.7 falls short, and an origin inside the head gives 0.
        assertEquals(2.75, HitPartCalculator.raycast(zombie, atHead, INTO_FACE, 10, 0.0, 1.0F).distance(), 1e-9);
        assertNull(hit(zombie, atHead, INTO_FACE, 2.7, 0.0));
        assertEquals(0.0, HitPartCalculator.raycast(zombie, new Vec3(0, 1.75, 0), INTO_FACE, 10, 0.0, 1.0F).distance());
    }

    @Test
    void turnedArmsAreHitWhereTheyLie() {
        // Straight down in front of the right shoulder: a zombie holds its arms forward there,
        // a skeleton's hang at its sides.
        Vec3 above = new Vec3(-0.3125, 3, 0.4);
        // x -0.3125 is 5 pixels to the mob's right and z 0.4 is in front of it; the ray drops
        // straight down at that spot.
        Vec3 down = new Vec3(0, -1, 0);
        assertEquals(PartType.RIGHT_ARM, hit(mob(EntityType.f_20501_), above, down, 10, 0.0));
        assertNull(hit(mob(EntityType.f_20524_), above, down, 10, 0.0));
    }

    @Test
    void aBabysPartsAreBuiltAtHalfSize() {
        LivingEntity adult = mob(EntityType.f_20501_);
        LivingEntity baby = mob(EntityType.f_20501_);
        baby.setBaby(true);
        // At 0.9 the ray meets the adult's torso but the baby's head, and at 1.1 it passes over
        // the baby.
        Vec3 chestHigh = new Vec3(0, 0.9, 3);
        assertEquals(PartType.TORSO, hit(adult, chestHigh, INTO_FACE, 10, 0.0));
        assertEquals(PartType.HEAD, hit(baby, chestHigh, INTO_FACE, 10, 0.0));
        assertNull(hit(baby, new Vec3(0, 1.1, 3), INTO_FACE, 10, 0.0));
    }
}
