// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientLevel: the client's
// level and the entities it renders.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();

    public ClientLevel() {
        super(true);
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    /** entitiesForRendering */
    public Iterable<Entity> m_104735_() {
        return entities;
    }
}
