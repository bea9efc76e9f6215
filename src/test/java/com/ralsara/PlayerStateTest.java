/*
 * Tests the swapping of per-player TARDIS state in and out of the one shared MapVariables.
 * TardisPlayerContext.push loads an acting player's saved PlayerTardisData into the shared
 * variables. pop writes the variables back to that player and restores whoever was active before.
 * Each player's saved Desktop is marked with their name, so the sync messages a player receives
 * and the Desktop seen by event listeners show whose state was live. Tests cover controls and GUI
 * messages, Forge player events including cancelled ones, nested push and pop, logout, sync
 * routing and a round trip of every mirrored field.
 */
package com.ralsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralsara.data.PlayerTardisData;
import com.ralsara.data.TardisPlayerContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.teabs.teabsdoctorwhomod.network.*;
import net.teabs.teabsdoctorwhomod.network.TeabsDoctorWhoModModVariables.MapVariables;
import net.teabs.teabsdoctorwhomod.procedures.*;

import org.junit.jupiter.api.Test;

class PlayerStateTest extends ServerTest {

    /** The Desktop of the live TARDIS state while each player event ran, as another mod's listener sees it. */
    static final List<String> seen = new ArrayList<>();

    /** While set, another mod's listener cancels every player interaction. */
    static boolean cancelling;

    static {
        // These listeners are registered once, when the class loads, so they stay on the bus for
        // every test. The static fields they read must therefore be reset by the tests that use
        // them.
        MinecraftForge.EVENT_BUS.addListener(PlayerStateTest::observe);
        MinecraftForge.EVENT_BUS.addListener((PlayerInteractEvent event) -> event.setCanceled(cancelling));
    }

    static void observe(PlayerEvent event) {
        MapVariables vars = MapVariables.get(MinecraftServer.current.m_129880_(Level.f_46428_));
        seen.add(event.getClass().getSimpleName() + " " + vars.Desktop);
    }

    /**
     * The overworld's shared variables, which hold the pushed player's state.
     */
    final MapVariables vars = MapVariables.get(overworld);

    PlayerStateTest() {
        // Distinct Desktop values make each player's state recognisable in syncs and in events.
        mark(alice, "Alice's");
        mark(bob, "Bob's");
    }

    static void mark(ServerPlayer player, String desktop) {
        PlayerTardisData data = state(player);
        data.Desktop = desktop;
        // The mark is stored on the player so that the next push loads it.
        data.save(player);
    }

    static List<String> syncedDesktop(ServerPlayer player) {
        // Every received message is treated as a sync message, and its Desktop shows whose state
        // was sent.
        return player.received.stream().map(m -> ((TeabsDoctorWhoModModVariables.SavedDataSyncMessage) m).data.m_128461_("Desktop")).toList();
    }

    @Test
    void aControlChangesTheActingPlayersStateOnly() {
        BlockPos lock = new BlockPos(1, 64, 0), nether = new BlockPos(2, 64, 0);
        overworld.blocks.put(lock, new Block(LockControlOnBlockRightClickedProcedure::execute));
        overworld.blocks.put(nether, new Block(DimensionSelectorNetherOnBlockRightClickedProcedure::execute));
        // The block procedures run with Alice pushed, so her lock and Nether presses land in her
        // state.
        alice.useItemOn(lock);
        alice.useItemOn(nether);
        bob.useItemOn(lock);
        assertTrue(state(alice).Locked);
        assertEquals("Nether", state(alice).TargetDimension);
        // Bob's lock press toggled his own state, and his target dimension kept its earlier value.
        assertTrue(state(bob).Locked);
        assertEquals("\"\"", state(bob).TargetDimension);
        // Exactly one sync went to Bob, carrying his own state.
        assertEquals(List.of("Bob's"), syncedDesktop(bob));
    }

    @Test
    void everyWrappedProcedureAndMessageSyncsTheActingPlayersStateToThemOnly() {
        Level w = overworld;
        ServerPlayer p = alice;
        HashMap<String, String> t = new HashMap<>();
        // Builds 42 procedures and GUI handlers, each called directly with Alice as the actor.
        List<Runnable> actions = List.of(
                () -> ShieldsControlOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> ShieldsControlOnOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DirectionSelectorNorthOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DirectionSelectorSouthOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DirectionSelectorEastOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DirectionSelectorWestOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> FastReturnSwitchOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> FlightPanelOnBlockRightClickedProcedure.execute(w, p),
                () -> LockControlOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DesktopSelectorOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> StattenheimRemoteRightclickedOnBlockProcedure.execute(w, 0, 0, 0, p),
                () -> LocateRiftProcedure.execute(w, 0, 0, 0, p),
                () -> TelepathicCircuitsOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> TARDISDoorsOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DematLeverOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DematLeverOnOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DimensionSelectorEndOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DimensionSelectorExxilonOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DimensionSelectorGallifreyOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DimensionSelectorMarsOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DimensionSelectorMetebelisOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DimensionSelectorMidnightOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DimensionSelectorMondasOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DimensionSelectorMoonOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DimensionSelectorNetherOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DimensionSelectorOodSphereOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DimensionSelectorOverworldOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DimensionSelectorSkaroOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> DimensionSelectorTrenzaloreOnBlockRightClickedProcedure.execute(w, 0, 0, 0, p),
                () -> ChameleonGUIPage1ButtonMessage.handleButtonAction(p, 0, 0, 0, 0, t),
                () -> ChameleonGUIPage2ButtonMessage.handleButtonAction(p, 0, 0, 0, 0, t),
                () -> ChameleonGUIPage3ButtonMessage.handleButtonAction(p, 0, 0, 0, 0, t),
                () -> ChameleonGUIPage4ButtonMessage.handleButtonAction(p, 0, 0, 0, 0, t),
                () -> ChameleonGUINewButtonMessage.handleButtonAction(p, 0, 0, 0, 0, t),
                () -> CoordSaveGUIButtonMessage.handleButtonAction(p, 0, 0, 0, 0, t),
                () -> CoordinateSelectorGUIButtonMessage.handleButtonAction(p, 0, 0, 0, 0, t),
                () -> CustomizationGUIButtonMessage.handleButtonAction(p, 0, 0, 0, 0, t),
                () -> DesktopCustomizationPage2ButtonMessage.handleButtonAction(p, 0, 0, 0, 0, t),
                () -> DesktopCustomizationPage3ButtonMessage.handleButtonAction(p, 0, 0, 0, 0, t),
                () -> DesktopPageFirstButtonMessage.handleButtonAction(p, 0, 0, 0, 0, t),
                () -> MonitorGUI2ButtonMessage.handleButtonAction(p, 0, 0, 0, 0, t),
                () -> ExitManualFlightMessage.pressAction(p, 0, 0));
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).run();
            // Each action must send exactly one sync, with Alice's state. The index names the
            // failing action.
            assertEquals(List.of("Alice's"), syncedDesktop(alice), "action " + i);
            assertTrue(bob.received.isEmpty(), "action " + i);
            assertFalse(TardisPlayerContext.isActive(), "action " + i);
            // The list is cleared so the next action's check sees only its own sync.
            alice.received.clear();
        }
    }

    @Test
    void theBlockItemEntityAndDimensionEventsRunWithTheActingPlayersState() {
        // seen is static and is filled by every test's events, so it is cleared first.
        seen.clear();
        alice.useItemOn(new BlockPos(0, 63, 0));
        alice.useItem();
        alice.interactOn(bob);
        alice.m_8999_(server.m_129880_(Level.f_46429_), 0, 64, 0, 0, 0);
        // Every event saw Alice's Desktop, so her state was loaded before the listeners ran.
        assertEquals(List.of("RightClickBlock Alice's", "RightClickItem Alice's", "EntityInteract Alice's",
                "PlayerChangedDimensionEvent Alice's"), seen);
        assertFalse(TardisPlayerContext.isActive());
    }

    @Test
    void anInteractionCancelledByAnotherModStillPopsTheActingPlayer() {
        // The flag is static, so finally resets it even if an action throws, and later tests stay
        // uncancelled.
        cancelling = true;
        try {
            alice.useItemOn(new BlockPos(0, 63, 0));
            alice.useItem();
            alice.interactOn(bob);
        } finally {
            cancelling = false;
        }
        // Each cancelled interaction still popped Alice, so no player is left active.
        assertFalse(TardisPlayerContext.isActive());
    }

    @Test
    void popSavesTheInnerPlayerAndRestoresTheOuterOne() {
        TardisPlayerContext.push(alice, overworld);
        TardisPlayerContext.push(bob, overworld);
        // Pushing Bob over Alice loads Bob's state.
        assertEquals("Bob's", vars.Desktop);
        vars.Locked = true;
        // This pop saves the Locked change into Bob's state and reloads Alice's, where Locked is
        // still false.
        TardisPlayerContext.pop(overworld);
        assertEquals(alice.m_20148_(), TardisPlayerContext.getActive());
        assertEquals("Alice's", vars.Desktop);
        assertFalse(vars.Locked);
        assertTrue(state(bob).Locked);
        TardisPlayerContext.pop(overworld);
        // A third pop with nothing pushed is accepted and leaves no active player.
        TardisPlayerContext.pop(overworld);
        assertNull(TardisPlayerContext.getActive());
        // Alice's own pop wrote her unchanged state back.
        assertFalse(state(alice).Locked);
    }

    @Test
    void loggingOutPopsOnlyTheActivePlayer() {
        TardisPlayerContext.push(alice, overworld);
        vars.Locked = true;
        // Bob is not the active player, so his logout leaves Alice pushed.
        server.m_6846_().m_11286_(bob);
        assertEquals(alice.m_20148_(), TardisPlayerContext.getActive());
        server.m_6846_().m_11286_(alice);
        assertFalse(TardisPlayerContext.isActive());
        // Alice's logout popped her and saved the Locked change made while she was active.
        assertTrue(state(alice).Locked);
    }

    @Test
    void syncGoesToTheActivePlayerOnlyOrElseToAll() {
        TardisPlayerContext.push(bob, overworld);
        // While Bob is pushed, the sync goes to him alone.
        vars.syncData(overworld);
        TardisPlayerContext.pop(overworld);
        assertEquals(List.of("Bob's"), syncedDesktop(bob));
        assertTrue(alice.received.isEmpty());
        // With nobody pushed, the sync goes to every player.
        vars.syncData(overworld);
        assertEquals(1, alice.received.size());
        // Bob's two messages are the earlier sync plus this broadcast.
        assertEquals(2, bob.received.size());
    }

    @Test
    void theSnapshotKeepsEveryMirroredFieldThroughNbtAndMapVariables() throws IllegalAccessException {
        PlayerTardisData data = state(alice);
        // Uses the public fields of the snapshot; each must survive the mapping to MapVariables
        // and back.
        Field[] fields = PlayerTardisData.class.getFields();
        for (int i = 0; i < fields.length; i++) {
            // Doubles get their own index, and other non-boolean fields get a string holding it,
            // so swapping two of these in the mapping is caught. Any field that is neither boolean
            // nor double is set with a String.
            if (fields[i].getType() == boolean.class) fields[i].setBoolean(data, true);
            else if (fields[i].getType() == double.class) fields[i].setDouble(data, i);
            else fields[i].set(data, "value " + i);
        }
        data.save(alice);
        MapVariables copy = new MapVariables();
        // Alice's saved snapshot is copied into fresh MapVariables, then from those into Bob's
        // snapshot.
        state(alice).loadInto(copy);
        PlayerTardisData back = state(bob);
        back.saveFrom(copy);
        // Every field must come through both copies unchanged.
        for (Field field : fields) assertEquals(field.get(data), field.get(back), field.getName());
    }
}
