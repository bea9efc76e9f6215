// Stand-in for Minecraft's ResourceKey: the key of a registry entry, such as a level's dimension.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {

    public ResourceLocation m_135782_() {
        return location;
    }
}
