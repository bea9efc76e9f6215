/*
 * Brackets the static execute method of the two demat lever procedures with TardisContextHelper.
 * push(world, entity) runs at the head and pop(world, entity) runs at the final return, both using
 * the arguments the procedure received. Each nested class is its own mixin, and the outer class
 * only holds them.
 */
package com.ralsara.mixin;

import com.ralsara.util.TardisContextHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.teabs.teabsdoctorwhomod.procedures.DematLeverOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DematLeverOnOnBlockRightClickedProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class DematLeverMixin {

    /**
     * remap = false is needed because execute belongs to a mod class and is matched by its literal
     * name.
     */
    @Mixin(value = DematLeverOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class DematMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        /**
         * TAIL only covers the last return of execute, so an earlier return or an exception skips
         * this pop.
         */
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * The second lever procedure has the same five-argument execute, so its handlers are identical
     * to those above.
     */
    @Mixin(value = DematLeverOnOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class RematMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }
}
