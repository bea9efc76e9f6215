package com.ralsara.data;

import com.ralsara.RalsaRaMod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persists player-to-sector assignments in the overworld's saved data.
 *
 * Each TARDIS interior is built in a 512-block-wide sector along the X axis:
 * sector 0 → structure origin x=0,    door at x=2
 * sector 1 → structure origin x=512,  door at x=514
 * sector 2 → structure origin x=1024, door at x=1026
 * ...and so on.
 *
 * The door position for any entry inside the TARDIS is:
 *   doorX = sector * SECTOR_SIZE + INTERIOR_DOOR_LOCAL_X
 *   doorY = INTERIOR_DOOR_LOCAL_Y
 *   doorZ = INTERIOR_DOOR_LOCAL_Z
 */
public class TardisSectorData extends SavedData {

    public static final String DATA_NAME = "tardis_multi_sectors";

    /** Blocks between each player's TARDIS origin. */
    public static final int SECTOR_SIZE = 512;

    /**
     * Local (within-structure) coordinates of the interior door block.
     */
    public static final double INTERIOR_DOOR_LOCAL_X = 2;
    public static final double INTERIOR_DOOR_LOCAL_Y = 109;
    public static final double INTERIOR_DOOR_LOCAL_Z = 22;

    /** Maps player UUID → assigned sector index. Never reused. */
    private final Map<UUID, Integer> playerSectors = new HashMap<>();
    private int nextSector = 0;


    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("NextSector", nextSector);
        CompoundTag sectorMap = new CompoundTag();
        playerSectors.forEach((uuid, sector) ->
                sectorMap.m_128405_(uuid.toString(), sector));
        tag.m_128365_("Sectors", sectorMap);
        return tag;
    }

    public static TardisSectorData load(CompoundTag tag) {
        TardisSectorData d = new TardisSectorData();
        d.nextSector = tag.m_128451_("NextSector");
        CompoundTag sectorMap = tag.m_128469_("Sectors");
        for (String key : sectorMap.m_128431_()) {
            try {
                d.playerSectors.put(UUID.fromString(key), sectorMap.m_128451_(key));
            } catch (IllegalArgumentException e) {
                // Only the bad entry is dropped. nextSector still comes from the stored value, so
                // its index is not reissued.
                RalsaRaMod.LOGGER.warn("Skipped invalid UUID in sector map: {}", key);
            }
        }
        return d;
    }


    public int getSector(UUID playerUUID) {
        // A new index is taken only on a player's first request, and later calls return the same
        // one. nextSector only grows, so indexes are never handed out twice.
        return playerSectors.computeIfAbsent(playerUUID, uuid -> {
            int s = nextSector++;
            m_77762_();
            RalsaRaMod.LOGGER.info("Assigned TARDIS sector {} to player {}", s, uuid);
            return s;
        });
    }

    /**
     * Unlike getSector, this never assigns a sector.
     */
    public boolean hasSector(UUID playerUUID) {
        return playerSectors.containsKey(playerUUID);
    }


    public static int sectorToStructureX(int sector) {
        return sector * SECTOR_SIZE;
    }

    public static double sectorToDoorX(int sector) {
        // Sector 3 gives 3*512+2=1538.
        return sector * SECTOR_SIZE + INTERIOR_DOOR_LOCAL_X;
    }


    public static TardisSectorData get(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(
                TardisSectorData::load, TardisSectorData::new, DATA_NAME);
    }

    public UUID getOwnerAtX(double worldX) {
        // Floor rather than truncation keeps negative X out of sector 0. For example, x=1030 gives
        // 1030/512≈2.01, so sector 2, and x=-1 gives sector -1, which no player holds.
        int sector = (int) Math.floor(worldX / SECTOR_SIZE);
        for (Map.Entry<UUID, Integer> e : playerSectors.entrySet()) {
            if (e.getValue() == sector) return e.getKey();
        }
        // This is reached when no player holds that sector.
        return null;
    }
}
