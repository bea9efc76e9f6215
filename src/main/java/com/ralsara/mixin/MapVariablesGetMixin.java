package com.ralsara.mixin;

import com.ralsara.client.TardisRenderState;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * On the client, replaces the MapVariables returned for the entity currently
 * being rendered with values decoded from its "TMDATA:" custom name.
 */
@Mixin(value = TeabsDoctorWhoModModVariables.MapVariables.class, remap = false)
public class MapVariablesGetMixin {
    @Inject(
        method = "get(Lnet/minecraft/world/level/LevelAccessor;)Lnet/teabs/teabsdoctorwhomod/network/TeabsDoctorWhoModModVariables$MapVariables;", 
        at = @At("HEAD"), 
        cancellable = true
    )
    private static void onGet(LevelAccessor world, CallbackInfoReturnable<TeabsDoctorWhoModModVariables.MapVariables> cir) {
        if (world.m_5776_()) {
            Entity entity = TardisRenderState.CURRENT_RENDER_ENTITY.get();
            if (entity != null) {
                // Read the Custom Name from the Entity
                Component nameComp = entity.m_7770_();
                if (nameComp != null && nameComp.getString().startsWith("TMDATA:")) {
                    // Parse the payload
                    String[] parts = nameComp.getString().split(":");
                    if (parts.length >= 5) {
                        TeabsDoctorWhoModModVariables.MapVariables spoofed = new TeabsDoctorWhoModModVariables.MapVariables();
                        
                        // parts[1] = Exterior, parts[2] = Dematerialized, parts[3] = Open, parts[4] = Shields
                        spoofed.Exterior = parts[1];
                        spoofed.Dematerialzed = Boolean.parseBoolean(parts[2]);
                        spoofed.Open = Boolean.parseBoolean(parts[3]);
                        spoofed.Shields = Boolean.parseBoolean(parts[4]);
                        
                        // Return the decoded values instead of the regular lookup
                        cir.setReturnValue(spoofed); 
                    }
                }
            }
        }
    }
}
