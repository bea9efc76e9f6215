/*
 * Brackets ExitManualFlightMessage.pressAction with TardisPlayerContext.push at HEAD and pop at
 * TAIL, but only for server players.
 */
package com.ralsara.mixin;

import com.ralsara.data.TardisPlayerContext;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.teabs.teabsdoctorwhomod.network.ExitManualFlightMessage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ExitManualFlightMessage.class, remap = false)
public class ExitManualFlightMessageMixin {

    /**
     * The full descriptor (Player, int, int, returning void) limits the injection to that one
     * overload of pressAction.
     */
    @Inject(method = "pressAction(Lnet/minecraft/world/entity/player/Player;II)V", at = @At("HEAD"))
    private static void onPressActionHead(Player entity, int type, int pressedms, CallbackInfo ci) {
        // Push happens only for a ServerPlayer whose m_9236_ returns false from m_5776_. Any other
        // Player skips both calls.
        if (entity instanceof ServerPlayer sp && !sp.m_9236_().m_5776_()) {
            TardisPlayerContext.push(sp, sp.m_9236_());
        }
    }

    @Inject(method = "pressAction(Lnet/minecraft/world/entity/player/Player;II)V", at = @At("TAIL"))
    private static void onPressActionTail(Player entity, int type, int pressedms, CallbackInfo ci) {
        // This is the same test as at HEAD, so pop matches a push whenever the test answers the
        // same at both ends. Pop receives only the m_9236_ value.
        if (entity instanceof ServerPlayer sp && !sp.m_9236_().m_5776_()) {
            TardisPlayerContext.pop(sp.m_9236_());
        }
    }
}
