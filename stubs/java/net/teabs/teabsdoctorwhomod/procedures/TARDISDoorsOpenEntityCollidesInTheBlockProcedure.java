// Stand-in for the Teabs mod's TARDISDoorsOpenEntityCollidesInTheBlockProcedure: walking into the open interior door takes the player out to the exterior, unless the TARDIS is in flight.
package net.teabs.teabsdoctorwhomod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;

public class TARDISDoorsOpenEntityCollidesInTheBlockProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || TeabsDoctorWhoModModVariables.MapVariables.get(world).Dematerialzed) return;
        entity.m_20194_().m_129892_().m_230957_(entity.m_20203_().m_81324_().m_81325_(4),
                "tp @s @e[type=teabs_doctor_who_mod:tardis_exterior]");
    }
}
