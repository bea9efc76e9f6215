/*
 * Keeps a per-interaction player context and guards blocks in the TARDIS interior dimension. Each
 * block right-click, entity interaction, item use and dimension change pushes the acting server
 * player into TardisPlayerContext from a HIGHEST-priority handler and pops it from a
 * LOWEST-priority handler, so the other listeners of that event run while the context is set.
 * Logout pops a context still held by the leaving player. Break and place events in the interior
 * are cancelled for players without companion access to the owning TARDIS, unless they pass the
 * level-2 check.
 */
package com.ralsara.event;

import com.ralsara.command.CompanionCommand;
import com.ralsara.data.TardisCompanionData;
import com.ralsara.data.TardisPlayerContext;
import com.ralsara.data.TardisSectorData;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tardis_multi")
public class RalsaRaEventHandler {

    // --- Block right-click ---
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onBlockClickPre(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_5776_()) return;

        if (event.getEntity() instanceof ServerPlayer sp) {
            // The context is tied to the event's level, and the matching LOWEST handler pops with
            // that same level.
            TardisPlayerContext.push(sp, event.getLevel());
        }
    }

    /**
     * receiveCanceled lets this pop run even when another listener cancelled the click, so the
     * context pushed at HIGHEST is not left set.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onBlockClickPost(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_5776_()) return;
        TardisPlayerContext.pop(event.getLevel());
    }

    // --- Entity interact ---
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onEntityInteractPre(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_()) return;

        if (event.getEntity() instanceof ServerPlayer sp) {
            TardisPlayerContext.push(sp, event.getLevel());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onEntityInteractPost(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_()) return;
        TardisPlayerContext.pop(event.getLevel());
    }

    // --- Item right-click ---
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onItemUsePre(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().m_5776_()) return;

        if (event.getEntity() instanceof ServerPlayer sp) {
            TardisPlayerContext.push(sp, event.getLevel());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onItemUsePost(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().m_5776_()) return;
        TardisPlayerContext.pop(event.getLevel());
    }

    // --- Dimension change ---
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDimensionChangePre(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp && !sp.m_9236_().m_5776_()) {
             // Pushes with the level the player reports here, the same call the LOWEST handler
             // below uses for its pop.
             TardisPlayerContext.push(sp, sp.m_284548_());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDimensionChangePost(PlayerEvent.PlayerChangedDimensionEvent event) {
         if (event.getEntity() instanceof ServerPlayer sp && !sp.m_9236_().m_5776_()) {
             TardisPlayerContext.pop(sp.m_284548_());
         }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp && !sp.m_9236_().m_5776_()) {
            // Only a player whose UUID is the active context is popped, so leaving does not clear
            // the context of someone else.
            if (sp.m_20148_().equals(TardisPlayerContext.getActive())) {
                TardisPlayerContext.pop(sp.m_284548_());
            }
        }
    }

    // --- Commands ---
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Registers the companion command on the dispatcher handed over with the event.
        CompanionCommand.register(event.getDispatcher());
    }

    // --- Interior Block Protection ---
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Casting a null player is legal here; handleBlockEvent returns early when the player is
        // null.
        handleBlockEvent(event, (ServerPlayer) event.getPlayer());
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Placements by entities that are not server players skip the protection check.
        if (event.getEntity() instanceof ServerPlayer sp) {
            handleBlockEvent(event, sp);
        }
    }

    private static void handleBlockEvent(BlockEvent event, ServerPlayer player) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (player == null) return;
        
        // Events in any dimension whose path is not exactly tardis_dimension pass through
        // untouched.
        if (!level.m_46472_().m_135782_().m_135815_().equals("tardis_dimension")) return;
        
        // The TARDIS owner is looked up by the player's X position in the interior dimension.
        ServerLevel overworld = player.m_20194_().m_129880_(Level.f_46428_);
        // Without this level no ownership or companion data can be read, so the event is allowed.
        if (overworld == null) return;
        
        TardisSectorData sectorData = TardisSectorData.get(overworld);
        // The player's X position, not the block's, picks the TARDIS, and a null owner means
        // nobody claims that position, so nothing is cancelled.
        UUID ownerUUID = sectorData.getOwnerAtX(player.m_20185_());
        
        if (ownerUUID != null) {
            // Companion data is read from the same level as the sector data, keyed by owner and
            // then by player UUID.
            TardisCompanionData companionData = TardisCompanionData.get(overworld);
            // Must have explicit permission OR be a global server admin
            boolean hasAccess = companionData.hasAccess(ownerUUID, player.m_20148_());
            // A player without companion access is still let through when the level-2 check
            // passes; otherwise they get the message and the break or place is cancelled.
            if (!hasAccess && !player.m_20310_(2)) {
                player.m_5661_(Component.m_237113_("§cYou do not have permission to modify this TARDIS!"), true);
                event.setCanceled(true);
            }
        }
    }
}
