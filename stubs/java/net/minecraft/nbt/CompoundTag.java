// Stand-in for Minecraft's CompoundTag: named values, read back with Minecraft's defaults for a missing key.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public Set<String> m_128431_() { return values.keySet(); }

    public void m_128365_(String key, Tag value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public void m_128359_(String key, String value) { values.put(key, value); }
    public void m_128347_(String key, double value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128362_(String key, UUID value) { values.put(key, value); }
    public void m_128473_(String key) { values.remove(key); }

    /**
     * Another numeric type reads as false or 0 here; Minecraft converts any number.
     */
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean value && value; }
    public String m_128461_(String key) { return values.get(key) instanceof String value ? value : ""; }
    public double m_128459_(String key) { return values.get(key) instanceof Double value ? value : 0; }
    public int m_128451_(String key) { return values.get(key) instanceof Integer value ? value : 0; }
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag value ? value : new CompoundTag(); }
    /**
     * Ignores elementType; Minecraft gives an empty list for other element types.
     */
    public ListTag m_128437_(String key, int elementType) { return values.get(key) instanceof ListTag value ? value : new ListTag(); }
}
