/*
 * Makes the TARDIS owner's TardisPlayerContext active while the exterior entity's m_6071_
 * interaction runs, then removes it. HEAD reads the TardisOwnerUUID tag and looks the owner up
 * among the server's players. If the owner is found, HEAD pushes that player's context; if not, it
 * ends the interaction with FAIL. TAIL pops on the same level, so the push and the pop bracket the
 * original method body.
 */
package com.ralsara.mixin;

import com.ralsara.data.TardisPlayerContext;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.teabs.teabsdoctorwhomod.entity.TARDISExteriorEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TARDISExteriorEntity.class, remap = false)
public class TARDISExteriorEntityMixin {

    /**
     * At HEAD of exterior mobInteract: push the TARDIS owner's MapVariables so that
     * everything called from mobInteract works on the owner's data.
     * If the owner is offline, the interaction fails.
     */
    @Inject(method = "m_6071_(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/InteractionHand;)Lnet/minecraft/world/InteractionResult;",
            at = @At("HEAD"), cancellable = true)
    private void onMobInteractHead(Player sourcePlayer, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {
        TARDISExteriorEntity self = (TARDISExteriorEntity)(Object)this;
        Level world = self.m_9236_();
        if (world.m_5776_()) return;

        String ownerUUIDStr = self.getPersistentData().m_128461_("TardisOwnerUUID");
        if (ownerUUIDStr.isEmpty()) return;

        UUID ownerUUID;
        try {
            ownerUUID = UUID.fromString(ownerUUIDStr);
        } catch (IllegalArgumentException e) {
            return;
        }

        // A null result means no player with the owner UUID was found. The interaction is then
        // refused rather than run without the owner's context.
        ServerPlayer ownerPlayer = world.m_7654_().m_6846_().m_11259_(ownerUUID);
        if (ownerPlayer == null) {
            if (sourcePlayer instanceof ServerPlayer sp) {
                sp.m_5661_(Component.m_237113_("This TARDIS's owner is offline."), true);
            }
            // Calling setReturnValue on a cancellable injection cancels the method. The original
            // body and the TAIL injection are therefore skipped, and this path needs no pop.
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        // This push must be balanced by the pop in onMobInteractTail; both use this same world.
        TardisPlayerContext.push(ownerPlayer, world);
    }

    @Inject(method = "m_6071_(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/InteractionHand;)Lnet/minecraft/world/InteractionResult;",
            at = @At("TAIL"))
    private void onMobInteractTail(Player sourcePlayer, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {
        TARDISExteriorEntity self = (TARDISExteriorEntity)(Object)this;
        Level world = self.m_9236_();
        if (world.m_5776_()) return;
        String ownerUUIDStr = self.getPersistentData().m_128461_("TardisOwnerUUID");
        // The pop is gated on the same non-empty tag test that HEAD applies before it can push. An
        // exterior with an empty owner string pushes nothing and pops nothing.
        if (!ownerUUIDStr.isEmpty()) {
            TardisPlayerContext.pop(world);
        }
    }
}
