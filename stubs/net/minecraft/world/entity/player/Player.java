// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level) {
        super(EntityType.f_20532_, level);
        eyeHeight = 1.62;
    }

    /** The survival reach, in blocks. */
    public double getEntityReach() {
        return 3.0;
    }
}
