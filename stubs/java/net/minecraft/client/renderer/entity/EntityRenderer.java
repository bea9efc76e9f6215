// Stand-in for Minecraft's EntityRenderer: draws the entities of one type.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public interface EntityRenderer {
    void render(Entity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int light);
}
