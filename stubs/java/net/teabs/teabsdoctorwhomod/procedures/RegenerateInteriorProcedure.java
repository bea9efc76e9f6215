// Stand-in for the Teabs mod's RegenerateInteriorProcedure: Multi-TARDIS replaces its body, so the stand-in's is empty.
package net.teabs.teabsdoctorwhomod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class RegenerateInteriorProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
