/*
 * Intercepts the world's MapVariables sync so that, while a player context is active, the data
 * goes only to that player. Client-side levels and calls with no active context return early and
 * fall through to the original broadcast. Otherwise the data is marked dirty, sent as a type-0
 * SavedDataSyncMessage to the active player if that player is online, and the original sync is
 * always cancelled.
 */
package com.ralsara.mixin;

import com.ralsara.data.TardisPlayerContext;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.network.PacketDistributor;
import net.teabs.teabsdoctorwhomod.TeabsDoctorWhoModMod;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TeabsDoctorWhoModModVariables.MapVariables.class, remap = false)
public class MapVariablesSyncMixin {

    @Inject(method = "syncData(Lnet/minecraft/world/level/LevelAccessor;)V",
            at = @At("HEAD"), cancellable = true)
    private void onSyncData(LevelAccessor world, CallbackInfo ci) {
        // Client-side levels return without cancelling, so the original syncData runs unchanged.
        if (world instanceof Level level && level.m_5776_()) return;

        UUID activeUUID = TardisPlayerContext.getActive();
        // With no active player context, returning without cancel keeps the original broadcast to
        // everyone.
        if (activeUUID == null) return;

        ((TeabsDoctorWhoModModVariables.MapVariables)(Object)this).m_77762_();

        // Client levels already returned earlier, so this branch only catches accessors that are
        // not a Level: the data is marked dirty but no packet is sent.
        if (!(world instanceof Level level) || level.m_5776_()) {
            ci.cancel();
            return;
        }

        // While a player context is active, sync only to that player instead of broadcasting.
        ServerPlayer target =
                level.m_7654_().m_6846_().m_11259_(activeUUID);
        // If the active player is offline, nothing is sent, yet the cancel below still suppresses
        // the broadcast.
        if (target != null) {
            TeabsDoctorWhoModMod.PACKET_HANDLER.send(
                    PacketDistributor.PLAYER.with(() -> target),
                    new TeabsDoctorWhoModModVariables.SavedDataSyncMessage(
                            0, (TeabsDoctorWhoModModVariables.MapVariables)(Object)this));
        }

        ci.cancel();
    }
}
