// Stand-in for Minecraft's DamageSource: what killed an entity.
package net.minecraft.world.damagesource;

public class DamageSource {
}
