/*
 * Wraps the static execute method of fourteen right-click procedures from the teabsdoctorwhomod
 * procedures package so that each call is bracketed by TardisContextHelper. push(world, entity)
 * runs on entry and pop(world, entity) runs at the end of the same call. Both receive the exact
 * world and entity that execute was given. Each nested abstract class is a separate mixin bound to
 * one procedure class, and the outer class only groups them.
 */
package com.ralsara.mixin;

import com.ralsara.util.TardisContextHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.teabs.teabsdoctorwhomod.procedures.DesktopSelectorOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DirectionSelectorEastOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DirectionSelectorNorthOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DirectionSelectorSouthOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DirectionSelectorWestOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.FastReturnSwitchOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.FlightPanelOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.LocateRiftProcedure;
import net.teabs.teabsdoctorwhomod.procedures.LockControlOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.ShieldsControlOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.ShieldsControlOnOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.StattenheimRemoteRightclickedOnBlockProcedure;
import net.teabs.teabsdoctorwhomod.procedures.TARDISDoorsOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.TelepathicCircuitsOnBlockRightClickedProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class BlockProcedureMixin {

    /**
     * remap = false makes Mixin look up "execute" literally, because the target is a mod class
     * rather than a Minecraft class. Each handler's parameter list must repeat execute's
     * parameters in order and end with CallbackInfo, or the injection fails when the target class
     * is loaded.
     */
    @Mixin(value = ShieldsControlOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class ShieldsOnMixin {
        /**
         * HEAD puts the push call before the first instruction of execute, so it runs before any
         * of the procedure's own logic. The handlers are static because execute is static, and an
         * instance handler cannot be injected into a static method.
         */
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        /**
         * TAIL targets only the last return instruction of execute. pop therefore runs when
         * execute finishes through that return. A return placed earlier in the method, or a thrown
         * exception, leaves that call without its matching pop.
         */
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Applies the same bracket to the second shields procedure. Its execute has the same world, x,
     * y, z, entity signature.
     */
    @Mixin(value = ShieldsControlOnOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class ShieldsOffMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Each of the four direction selectors gets its own mixin with identical handlers. The x, y, z
     * arguments are declared only to match execute's signature and are not used.
     */
    @Mixin(value = DirectionSelectorNorthOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class DirNorthMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Same handlers as the north selector, bound to the south procedure.
     */
    @Mixin(value = DirectionSelectorSouthOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class DirSouthMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Same handlers again, bound to the east procedure.
     */
    @Mixin(value = DirectionSelectorEastOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class DirEastMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Same handlers again, bound to the west procedure.
     */
    @Mixin(value = DirectionSelectorWestOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class DirWestMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Same push/pop bracket, applied to the fast return switch procedure.
     */
    @Mixin(value = FastReturnSwitchOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class FastReturnMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Unlike the other targets, this procedure's execute takes no coordinates. Its handlers
     * therefore declare only world and entity before CallbackInfo. Adding x, y, z here would stop
     * them matching the target.
     */
    @Mixin(value = FlightPanelOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class FlightPanelMixin {
        /**
         * Still pushes with the same world and entity that the later pop receives.
         */
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Same bracket for the lock control procedure, using the five-argument signature.
     */
    @Mixin(value = LockControlOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class LockControlMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Same bracket for the desktop selector procedure.
     */
    @Mixin(value = DesktopSelectorOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class DesktopSelectorMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Same bracket and signature. The class name of this target does not follow the
     * OnBlockRightClicked pattern, but its execute matches the others.
     */
    @Mixin(value = StattenheimRemoteRightclickedOnBlockProcedure.class, remap = false)
    public static abstract class StattenheimMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * The name of this target also lacks the OnBlockRightClicked suffix, yet it takes the same
     * world, x, y, z, entity arguments, so the handlers are unchanged.
     */
    @Mixin(value = LocateRiftProcedure.class, remap = false)
    public static abstract class LocateRiftMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Same bracket for the telepathic circuits procedure.
     */
    @Mixin(value = TelepathicCircuitsOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class TelepathicCircuitsMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Same bracket for the doors procedure, the last of the fourteen wrapped here.
     */
    @Mixin(value = TARDISDoorsOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class TARDISDoorsMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }
}
