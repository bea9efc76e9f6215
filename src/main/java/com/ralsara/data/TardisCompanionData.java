/*
 * Persists which players each owner has let into their TARDIS, as a map from owner id to a set of
 * companion ids kept in world saved data. get fetches the shared instance, the mutators flag it
 * changed, and the save and load methods convert the map to and from a list of compounds.
 */
package com.ralsara.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class TardisCompanionData extends SavedData {

    /**
     * An owner absent from the map has no companions, and a removal can leave an owner mapped to
     * an empty set.
     */
    private final Map<UUID, Set<UUID>> companions = new HashMap<>();

    public boolean hasAccess(UUID owner, UUID player) {
        // An owner always has access to their own TARDIS, even with no entry in the map.
        if (owner.equals(player)) return true;
        return companions.getOrDefault(owner, Collections.emptySet()).contains(player);
    }

    public void addCompanion(UUID owner, UUID companion) {
        // The set is created on first grant, and a repeated grant leaves it unchanged but still
        // flags the data changed.
        companions.computeIfAbsent(owner, k -> new HashSet<>()).add(companion);
        m_77762_();
    }

    public void removeCompanion(UUID owner, UUID companion) {
        // Only owners already in the map are touched. For them the data is flagged changed even
        // when the companion was not in the set.
        if (companions.containsKey(owner)) {
            companions.get(owner).remove(companion);
            m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, Set<UUID>> entry : companions.entrySet()) {
            CompoundTag nbt = new CompoundTag();
            nbt.m_128362_("Owner", entry.getKey());
            ListTag compList = new ListTag();
            for (UUID comp : entry.getValue()) {
                CompoundTag cTag = new CompoundTag();
                cTag.m_128362_("UUID", comp);
                compList.add(cTag);
            }
            nbt.m_128365_("Companions", compList);
            list.add(nbt);
        }
        tag.m_128365_("TardisCompanions", list);
        return tag;
    }

    public static TardisCompanionData load(CompoundTag tag) {
        TardisCompanionData data = new TardisCompanionData();
        // 10 = compound tag type
        ListTag list = tag.m_128437_("TardisCompanions", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag nbt = list.m_128728_(i);
            UUID owner = nbt.m_128342_("Owner");
            Set<UUID> comps = new HashSet<>();
            ListTag compList = nbt.m_128437_("Companions", 10);
            for (int j = 0; j < compList.size(); j++) {
                comps.add(compList.m_128728_(j).m_128342_("UUID"));
            }
            // A repeated owner entry would replace the earlier set rather than merge with it.
            data.companions.put(owner, comps);
        }
        return data;
    }

    /**
     * Uses load when data is stored under this name, otherwise the empty constructor, and both
     * callers pass the overworld so they share the same instance.
     */
    public static TardisCompanionData get(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(
                TardisCompanionData::load, TardisCompanionData::new,
                "tardis_companion_data"
        );
    }
}
