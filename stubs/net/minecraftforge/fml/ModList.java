// Stand-in for Forge 47's net.minecraftforge.fml.ModList: the loaded mods.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> mods = new HashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    /**
     * Forge's ModList has no such public method; here a later container with the same id replaces
     * an earlier one.
     */
    public void add(ModContainer container) {
        mods.put(container.getModInfo().getModId(), container);
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }
}
