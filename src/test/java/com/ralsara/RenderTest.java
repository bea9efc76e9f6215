/*
 * Tests how the TARDIS exterior renderer chooses its state on the client. An exterior whose name
 * starts with TMDATA and carries an exterior and three flags is drawn from that name. Otherwise
 * the client-side MapVariables are drawn. The renderer records each draw in drawn, and render
 * returns the latest entry.
 */
package com.ralsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.teabs.teabsdoctorwhomod.client.renderer.TARDISExteriorRenderer;
import net.teabs.teabsdoctorwhomod.init.TeabsDoctorWhoModModEntities;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables.MapVariables;

import org.junit.jupiter.api.Test;

class RenderTest extends ServerTest {

    final ClientLevel client = new ClientLevel(Level.f_46428_);
    final EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
    /**
     * The renderer registered for the exterior type. Its drawn list records what each render used.
     */
    final TARDISExteriorRenderer renderer =
            (TARDISExteriorRenderer) EntityRenderDispatcher.RENDERERS.get(TeabsDoctorWhoModModEntities.TARDIS_EXTERIOR.get());

    RenderTest() {
        // The client-side state gets a recognisable exterior so that a fallback to it shows in the
        // output.
        MapVariables.clientSide = new MapVariables();
        MapVariables.clientSide.Exterior = "ClientBox";
    }

    static <E extends Entity> E named(E entity, String name) {
        if (name != null) entity.m_6593_(Component.m_237113_(name));
        return entity;
    }

    /**
     * Creates a fresh exterior in the given level, names it, renders it through the dispatcher and
     * returns what was drawn.
     */
    String render(Level level, String name) {
        dispatcher.m_114384_(named(TeabsDoctorWhoModModEntities.TARDIS_EXTERIOR.get().create(level), name),
                0, 0, 0, 0, 0, new PoseStack(), null, 0);
        return last(renderer.drawn);
    }

    @Test
    void eachExteriorIsDrawnWithTheStateInItsName() {
        assertEquals("PoliceBox true false true", render(client, "TMDATA:PoliceBox:true:false:true"));
        assertEquals("Tardis2 false true false", render(client, "TMDATA:Tardis2:false:true:false"));
        // After drawing, the client level still resolves to the same client-side variables.
        assertSame(MapVariables.clientSide, MapVariables.get(client));
    }

    @Test
    void otherwiseTheUsualStateIsDrawn() {
        // No name, a name with too few fields, and a name without the prefix all fall back to the
        // client state.
        for (String name : Arrays.asList(null, "TMDATA:PoliceBox:true", "Alice's TARDIS")) {
            assertEquals("ClientBox false false false", render(client, name), name);
        }
        MapVariables.get(overworld).Exterior = "ServerBox";
        // On a server level the name is ignored, and the server's own variables are drawn.
        assertEquals("ServerBox false false false", render(overworld, "TMDATA:PoliceBox:true:false:true"));

        // A mob of another type is given a valid TMDATA name to check that only exteriors read it.
        EntityType<Mob> dalek = new EntityType<>(new ResourceLocation("teabs_doctor_who_mod", "dalek"), Mob::new);
        List<MapVariables> seen = new ArrayList<>();
        EntityRenderDispatcher.RENDERERS.put(dalek, (entity, yaw, partialTicks, pose, buffers, light) ->
                seen.add(MapVariables.get(entity.m_9236_())));
        dispatcher.m_114384_(named(dalek.create(client), "TMDATA:PoliceBox:true:false:true"), 0, 0, 0, 0, 0, new PoseStack(), null, 0);
        // The mob's renderer saw the plain client-side variables.
        assertEquals(List.of(MapVariables.clientSide), seen);
    }
}
