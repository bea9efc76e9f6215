/*
 * Thirteen nested mixins, one per dimension selector procedure class, add the same two static
 * handlers to that class's execute method. The HEAD handler passes world and entity to
 * TardisContextHelper.push before the procedure body runs. The TAIL handler passes the same pair
 * to TardisContextHelper.pop after it, so whatever execute reaches runs between the two calls. The
 * outer class has no @Mixin annotation and only groups the nested ones.
 */
package com.ralsara.mixin;

import com.ralsara.util.TardisContextHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.teabs.teabsdoctorwhomod.procedures.DimensionSelectorEndOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DimensionSelectorExxilonOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DimensionSelectorGallifreyOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DimensionSelectorMarsOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DimensionSelectorMetebelisOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DimensionSelectorMidnightOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DimensionSelectorMondasOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DimensionSelectorMoonOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DimensionSelectorNetherOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DimensionSelectorOodSphereOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DimensionSelectorOverworldOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DimensionSelectorSkaroOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.DimensionSelectorTrenzaloreOnBlockRightClickedProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Wraps every Dimension Selector procedure: pushes the TARDIS context at HEAD
 * and pops it again at TAIL of each execute call.
 */
public class DimensionSelectorMixin {

    /**
     * remap = false makes Mixin match "execute" by its literal name instead of through the game's
     * name mappings. The class is abstract because a mixin is merged into its target and never
     * instantiated itself.
     */
    @Mixin(value = DimensionSelectorEndOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class EndMixin {
        /**
         * The handler is static because execute is static. Its parameters must follow execute's
         * list in order (world, x, y, z, entity) and then CallbackInfo, or Mixin rejects the
         * injection at load time. The coordinates are received but only world and entity reach
         * push.
         */
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        /**
         * TAIL places pop just before execute's final return, so it pairs with the HEAD push on a
         * run to the end. A return earlier in the body, or a thrown exception, leaves this handler
         * unreached.
         */
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Same HEAD/TAIL pair aimed at the Exxilon procedure. The names pre and post can repeat across
     * nested classes because each class is merged into a different target.
     */
    @Mixin(value = DimensionSelectorExxilonOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class ExxilonMixin {
        /**
         * The injection is not declared cancellable, so ci is unused and this handler cannot stop
         * execute from running.
         */
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * If this procedure's execute changes its parameter list, both handlers here must change with
     * it.
     */
    @Mixin(value = DimensionSelectorGallifreyOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class GallifreyMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Mars procedure wrapper, with the same pairing rule: one push at entry and one pop at the
     * normal exit.
     */
    @Mixin(value = DimensionSelectorMarsOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class MarsMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Metebelis procedure wrapper. It follows the same pattern as the classes above.
     */
    @Mixin(value = DimensionSelectorMetebelisOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class MetebelisMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * If one selector's execute calls another wrapped execute, the calls nest as push, push, pop,
     * pop, with the inner pair completing first.
     */
    @Mixin(value = DimensionSelectorMidnightOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class MidnightMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Mondas procedure wrapper. The handlers hold no fields, so all shared state lives behind
     * TardisContextHelper.
     */
    @Mixin(value = DimensionSelectorMondasOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class MondasMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Moon procedure wrapper, identical in shape to the others.
     */
    @Mixin(value = DimensionSelectorMoonOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class MoonMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Nether procedure wrapper. The handlers pass world and entity unchanged from execute's
     * arguments.
     */
    @Mixin(value = DimensionSelectorNetherOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class NetherMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * OodSphere procedure wrapper. Its target class name must match the procedure class exactly
     * for the mixin to apply.
     */
    @Mixin(value = DimensionSelectorOodSphereOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class OodSphereMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Overworld procedure wrapper, identical in shape to the others.
     */
    @Mixin(value = DimensionSelectorOverworldOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class OverworldMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Skaro procedure wrapper, identical in shape to the others.
     */
    @Mixin(value = DimensionSelectorSkaroOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class SkaroMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

    /**
     * Trenzalore procedure wrapper. A new selector procedure needs its own nested class built this
     * way to get the same context bracketing.
     */
    @Mixin(value = DimensionSelectorTrenzaloreOnBlockRightClickedProcedure.class, remap = false)
    public static abstract class TrenzaloreMixin {
        @Inject(method = "execute", at = @At("HEAD"))
        private static void pre(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.push(world, entity); }
        @Inject(method = "execute", at = @At("TAIL"))
        private static void post(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) { TardisContextHelper.pop(world, entity); }
    }

}
