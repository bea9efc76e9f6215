/*
 * Brackets each dispatcher render call so that, while an entity whose type string contains
 * "tardis_exterior" is being drawn, TardisRenderState.CURRENT_RENDER_ENTITY holds that entity. The
 * head hook sets the value before the render body runs and the return hook removes it afterwards.
 * Code reached during that call can therefore read which exterior entity is being rendered.
 */
package com.ralsara.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ralsara.client.TardisRenderState;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks into EntityRenderDispatcher.render() to set CURRENT_RENDER_ENTITY
 * before the mod's entity renderer runs and clear it after.
 */
@Mixin(EntityRenderDispatcher.class)
public class TARDISRenderDispatcherMixin {

    @Inject(method = "render", at = @At("HEAD"))
    private void onRenderHead(final Entity entity, final double x, final double y, final double z,
            final float yaw, final float partialTicks,
            final PoseStack poseStack, final MultiBufferSource bufferSource, final int light,
            final CallbackInfo ci) {
        // Matches by substring of the type's string form, so any type whose text contains
        // "tardis_exterior" qualifies; other entities leave the value unchanged.
        if (entity.m_6095_().toString().contains("tardis_exterior")) {
            TardisRenderState.CURRENT_RENDER_ENTITY.set(entity);
        }
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void onRenderTail(final Entity entity, final double x, final double y, final double z,
            final float yaw, final float partialTicks,
            final PoseStack poseStack, final MultiBufferSource bufferSource, final int light,
            final CallbackInfo ci) {
        // Compares by reference, so rendering a different entity never removes a value that this
        // call did not set.
        if (TardisRenderState.CURRENT_RENDER_ENTITY.get() == entity) {
            TardisRenderState.CURRENT_RENDER_ENTITY.remove();
        }
    }
}
