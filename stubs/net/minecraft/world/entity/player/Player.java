// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private double entityReach = 3.0;

    public Player(Level level) {
        super(EntityType.f_20532_, level);
        eyeHeight = 1.62;
    }

    public double getEntityReach() {
        return entityReach;
    }

    public void setEntityReach(double entityReach) {
        this.entityReach = entityReach;
    }
}
