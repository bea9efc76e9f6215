// Stand-in for Minecraft's EntityRenderDispatcher: renders an entity through the renderer registered for its type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {

    /** The renderers the mods registered, by entity type. */
    public static final Map<EntityType<?>, EntityRenderer> RENDERERS = new HashMap<>();

    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTicks,
                                             PoseStack poseStack, MultiBufferSource buffers, int light) {
        EntityRenderer renderer = RENDERERS.get(entity.m_6095_());
        if (renderer != null) renderer.render(entity, yaw, partialTicks, poseStack, buffers, light);
    }
}
