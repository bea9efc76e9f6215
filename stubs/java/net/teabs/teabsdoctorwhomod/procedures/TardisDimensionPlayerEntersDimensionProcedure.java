// Stand-in for the Teabs mod's TardisDimensionPlayerEntersDimensionProcedure: runs when a player enters the TARDIS dimension; Multi-TARDIS replaces its body, so the stand-in's is empty.
package net.teabs.teabsdoctorwhomod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class TardisDimensionPlayerEntersDimensionProcedure {

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getTo().m_135782_().toString().equals("teabs_doctor_who_mod:tardis_dimension")) {
            Entity entity = event.getEntity();
            execute(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        }
    }

    public static void execute(LevelAccessor world, double x, double y, double z) {
    }
}
