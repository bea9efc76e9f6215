// Stand-in for the Teabs mod's TARDIS exterior renderer: draws from MapVariables of the entity's level, and keeps what it drew.
package net.teabs.teabsdoctorwhomod.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;

public class TARDISExteriorRenderer implements EntityRenderer {

    /** What each render drew: "<Exterior> <Dematerialzed> <Open> <Shields>". */
    public final List<String> drawn = new ArrayList<>();

    @Override
    public void render(Entity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int light) {
        TeabsDoctorWhoModModVariables.MapVariables vars = TeabsDoctorWhoModModVariables.MapVariables.get(entity.m_9236_());
        drawn.add(vars.Exterior + " " + vars.Dematerialzed + " " + vars.Open + " " + vars.Shields);
    }
}
