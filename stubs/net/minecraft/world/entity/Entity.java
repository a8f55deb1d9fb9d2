// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity: id, type, level, position,
// rotation, persistent data and received chat.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int lastId;

    private int id = ++lastId;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private final List<Component> messages = new ArrayList<>();
    protected double eyeHeight;
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;
    /** xRotO */
    public float f_19860_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    /** Lets a client copy share its server entity's id. */
    public void setId(int id) {
        this.id = id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** level() */
    public Level m_9236_() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** Yaw and pitch in degrees; the old pitch follows. */
    public void setRot(float yaw, float pitch) {
        yRot = yaw;
        xRot = pitch;
        f_19860_ = pitch;
    }

    /** getPosition */
    public Vec3 m_20318_(float partialTick) {
        return position;
    }

    /** getEyePosition */
    public Vec3 m_20299_(float partialTick) {
        return position.m_82520_(0, eyeHeight, 0);
    }

    /** getViewVector: yaw 0 looks along +Z, a positive pitch looks down. */
    public Vec3 m_20252_(float partialTick) {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        Vec3 d = position.m_82546_(other.position);
        return d.f_82479_ * d.f_82479_ + d.f_82480_ * d.f_82480_ + d.f_82481_ * d.f_82481_;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) {
        messages.add(message);
    }

    public List<Component> getMessages() {
        return messages;
    }
}
