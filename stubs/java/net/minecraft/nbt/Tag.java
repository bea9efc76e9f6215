// Stand-in for Minecraft's Tag: a value that NBT can hold.
package net.minecraft.nbt;

public interface Tag {
}
