/*
 * Brackets the static handleButtonAction method of thirteen button-message classes so that
 * TardisContextHelper runs around each handler. Every nested mixin injects one callback at the
 * method's start and one at its end. Both callbacks hand the helper the acting player, with
 * pushIfServer before the handler's body and popIfServer after it. The pair shares no state in
 * this class, so any context that lasts from push to pop lives in the helper. The handler code
 * runs between the two calls unchanged.
 */
package com.ralsara.mixin;

import com.ralsara.util.TardisContextHelper;

import java.util.HashMap;

import net.minecraft.world.entity.player.Player;
import net.teabs.teabsdoctorwhomod.network.ChameleonGUINewButtonMessage;
import net.teabs.teabsdoctorwhomod.network.ChameleonGUIPage1ButtonMessage;
import net.teabs.teabsdoctorwhomod.network.ChameleonGUIPage2ButtonMessage;
import net.teabs.teabsdoctorwhomod.network.ChameleonGUIPage3ButtonMessage;
import net.teabs.teabsdoctorwhomod.network.ChameleonGUIPage4ButtonMessage;
import net.teabs.teabsdoctorwhomod.network.CoordSaveGUIButtonMessage;
import net.teabs.teabsdoctorwhomod.network.CoordinateSelectorGUIButtonMessage;
import net.teabs.teabsdoctorwhomod.network.CustomizationGUIButtonMessage;
import net.teabs.teabsdoctorwhomod.network.DesktopCustomizationPage1ButtonMessage;
import net.teabs.teabsdoctorwhomod.network.DesktopCustomizationPage2ButtonMessage;
import net.teabs.teabsdoctorwhomod.network.DesktopCustomizationPage3ButtonMessage;
import net.teabs.teabsdoctorwhomod.network.DesktopPageFirstButtonMessage;
import net.teabs.teabsdoctorwhomod.network.MonitorGUI2ButtonMessage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class GUIButtonMessagesMixin {

    /**
     * remap = false makes Mixin look up handleButtonAction by the name exactly as written. The
     * class is abstract because a mixin class is merged into its target and never constructed.
     */
    @Mixin(value = ChameleonGUIPage1ButtonMessage.class, remap = false)
    public static abstract class ChameleonPage1Mixin {
        /**
         * HEAD runs this before the first instruction of handleButtonAction, so the push is in
         * place for the whole handler. The target is static, so the handler must be static too.
         * Its parameters must repeat the target's (Player, int, int, int, int, HashMap) in order,
         * followed by CallbackInfo.
         */
        @Inject(method = "handleButtonAction", at = @At("HEAD"))
        private static void pre(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.pushIfServer(entity); }
        /**
         * TAIL targets the final return of handleButtonAction. A return earlier in the body, or an
         * exception, skips this pop, which leaves the matching push without its pop.
         */
        @Inject(method = "handleButtonAction", at = @At("TAIL"))
        private static void post(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.popIfServer(entity); }
    }

    /**
     * Same HEAD and TAIL pairing as the page-one chameleon mixin, applied to the first desktop
     * customization page's buttons.
     */
    @Mixin(value = DesktopCustomizationPage1ButtonMessage.class, remap = false)
    public static abstract class DesktopPage1Mixin {
        @Inject(method = "handleButtonAction", at = @At("HEAD"))
        private static void pre(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.pushIfServer(entity); }
        /**
         * Mirrors the push above with the same player, so the helper gets one push and one pop for
         * each handled click.
         */
        @Inject(method = "handleButtonAction", at = @At("TAIL"))
        private static void post(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.popIfServer(entity); }
    }

    /**
     * Second desktop customization page, wrapped with the same push and pop.
     */
    @Mixin(value = DesktopCustomizationPage2ButtonMessage.class, remap = false)
    public static abstract class DesktopPage2Mixin {
        @Inject(method = "handleButtonAction", at = @At("HEAD"))
        private static void pre(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.pushIfServer(entity); }
        @Inject(method = "handleButtonAction", at = @At("TAIL"))
        private static void post(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.popIfServer(entity); }
    }

    /**
     * Coordinate selector buttons get the same push before and pop after the handler.
     */
    @Mixin(value = CoordinateSelectorGUIButtonMessage.class, remap = false)
    public static abstract class CoordSelectorMixin {
        @Inject(method = "handleButtonAction", at = @At("HEAD"))
        private static void pre(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.pushIfServer(entity); }
        @Inject(method = "handleButtonAction", at = @At("TAIL"))
        private static void post(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.popIfServer(entity); }
    }

    /**
     * Coordinate save buttons, bracketed the same way.
     */
    @Mixin(value = CoordSaveGUIButtonMessage.class, remap = false)
    public static abstract class CoordSaveMixin {
        @Inject(method = "handleButtonAction", at = @At("HEAD"))
        private static void pre(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.pushIfServer(entity); }
        @Inject(method = "handleButtonAction", at = @At("TAIL"))
        private static void post(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.popIfServer(entity); }
    }

    /**
     * Chameleon page two, with handler signatures identical to page one.
     */
    @Mixin(value = ChameleonGUIPage2ButtonMessage.class, remap = false)
    public static abstract class ChameleonPage2Mixin {
        @Inject(method = "handleButtonAction", at = @At("HEAD"))
        private static void pre(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.pushIfServer(entity); }
        @Inject(method = "handleButtonAction", at = @At("TAIL"))
        private static void post(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.popIfServer(entity); }
    }

    /**
     * Chameleon page three, same bracketing.
     */
    @Mixin(value = ChameleonGUIPage3ButtonMessage.class, remap = false)
    public static abstract class ChameleonPage3Mixin {
        @Inject(method = "handleButtonAction", at = @At("HEAD"))
        private static void pre(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.pushIfServer(entity); }
        @Inject(method = "handleButtonAction", at = @At("TAIL"))
        private static void post(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.popIfServer(entity); }
    }

    /**
     * Chameleon page four, same bracketing.
     */
    @Mixin(value = ChameleonGUIPage4ButtonMessage.class, remap = false)
    public static abstract class ChameleonPage4Mixin {
        @Inject(method = "handleButtonAction", at = @At("HEAD"))
        private static void pre(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.pushIfServer(entity); }
        @Inject(method = "handleButtonAction", at = @At("TAIL"))
        private static void post(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.popIfServer(entity); }
    }

    /**
     * The chameleon "new" button message gets the same HEAD push and TAIL pop.
     */
    @Mixin(value = ChameleonGUINewButtonMessage.class, remap = false)
    public static abstract class ChameleonNewMixin {
        @Inject(method = "handleButtonAction", at = @At("HEAD"))
        private static void pre(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.pushIfServer(entity); }
        @Inject(method = "handleButtonAction", at = @At("TAIL"))
        private static void post(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.popIfServer(entity); }
    }

    /**
     * Third desktop customization page, same pairing.
     */
    @Mixin(value = DesktopCustomizationPage3ButtonMessage.class, remap = false)
    public static abstract class DesktopPage3Mixin {
        @Inject(method = "handleButtonAction", at = @At("HEAD"))
        private static void pre(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.pushIfServer(entity); }
        @Inject(method = "handleButtonAction", at = @At("TAIL"))
        private static void post(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.popIfServer(entity); }
    }

    /**
     * The first desktop page message is a separate target class from
     * DesktopCustomizationPage1ButtonMessage, so it needs its own mixin.
     */
    @Mixin(value = DesktopPageFirstButtonMessage.class, remap = false)
    public static abstract class DesktopPageFirstMixin {
        @Inject(method = "handleButtonAction", at = @At("HEAD"))
        private static void pre(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.pushIfServer(entity); }
        @Inject(method = "handleButtonAction", at = @At("TAIL"))
        private static void post(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.popIfServer(entity); }
    }

    /**
     * Customization screen buttons, wrapped like the others.
     */
    @Mixin(value = CustomizationGUIButtonMessage.class, remap = false)
    public static abstract class CustomizationMixin {
        @Inject(method = "handleButtonAction", at = @At("HEAD"))
        private static void pre(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.pushIfServer(entity); }
        @Inject(method = "handleButtonAction", at = @At("TAIL"))
        private static void post(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.popIfServer(entity); }
    }

    /**
     * Monitor screen buttons. This is the last of the thirteen targets, and it follows the same
     * signature rule as the rest.
     */
    @Mixin(value = MonitorGUI2ButtonMessage.class, remap = false)
    public static abstract class MonitorGUI2Mixin {
        @Inject(method = "handleButtonAction", at = @At("HEAD"))
        private static void pre(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.pushIfServer(entity); }
        /**
         * As in every mixin here, the pop runs only after a normal completion that reaches the
         * final return.
         */
        @Inject(method = "handleButtonAction", at = @At("TAIL"))
        private static void post(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate, CallbackInfo ci) { TardisContextHelper.popIfServer(entity); }
    }

}
