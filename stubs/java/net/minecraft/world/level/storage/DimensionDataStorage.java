// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by name, loaded from what was last saved.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {

    private final Map<String, SavedData> loaded = new HashMap<>();
    /** What a save wrote, by name: the stand-in's disk. */
    private final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) loaded.computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.get(n)) : create.get());
    }

    /** Writes each changed data through its own m_7176_. */
    public void m_78151_() {
        loaded.forEach((name, data) -> {
            if (data.m_77764_()) {
                saved.put(name, data.m_7176_(new CompoundTag()));
                data.m_77760_(false);
            }
        });
    }

    /** Forgets what is loaded, as a restart does: the next lookup loads what was saved. */
    public void reload() {
        loaded.clear();
    }
}
