// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.CompoundTag: named values and nested tags.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    /** getCompound: a new, unstored tag when absent. */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** getBoolean: false when absent. */
    public boolean m_128471_(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    /** put */
    public void m_128365_(String key, CompoundTag tag) {
        values.put(key, tag);
    }
}
