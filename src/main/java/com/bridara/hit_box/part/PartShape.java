package com.bridara.hit_box.part;

import net.minecraft.world.phys.Vec3;

/**
 * Bind-pose description of a single hit-part: a local-space pivot offset and
 * an AABB extent relative to that pivot. Swapping shapes per profile is what
 * lets the calculator handle skeletons vs zombies without duplicating the
 * posing math.
 */
public record PartShape(PartType type, Vec3 pivot, Vec3 min, Vec3 max) {
}
