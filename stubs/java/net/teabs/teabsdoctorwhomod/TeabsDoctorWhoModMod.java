// Stand-in for the Teabs Doctor Who mod's main class: its packet channel, its listener and its client renderer.
package net.teabs.teabsdoctorwhomod;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.simple.SimpleChannel;
import net.teabs.teabsdoctorwhomod.client.renderer.TARDISExteriorRenderer;
import net.teabs.teabsdoctorwhomod.init.TeabsDoctorWhoModModEntities;
import net.teabs.teabsdoctorwhomod.procedures.TardisDimensionPlayerEntersDimensionProcedure;

@Mod("teabs_doctor_who_mod")
public class TeabsDoctorWhoModMod {

    public static final SimpleChannel PACKET_HANDLER = new SimpleChannel();

    public TeabsDoctorWhoModMod() {
        MinecraftForge.EVENT_BUS.register(TardisDimensionPlayerEntersDimensionProcedure.class);
        EntityRenderDispatcher.RENDERERS.put(TeabsDoctorWhoModModEntities.TARDIS_EXTERIOR.get(), new TARDISExteriorRenderer());
    }
}
