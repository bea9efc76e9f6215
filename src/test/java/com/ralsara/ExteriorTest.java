/*
 * Tests the TARDIS exterior entity against its owner rather than against whoever acts. Alice's
 * TARDIS is spawned for each test instance, and the server's list of performed commands is kept to
 * check what the door procedure issues. Tests cover the hidden name written each tick and death
 * freeing the spawn. They also cover whether the entity can be picked during manual flight or with
 * the owner offline, and how leaving by an interior door finds the right exterior. Several tests
 * also check that no acting-player context is left active afterwards.
 */
package com.ralsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralsara.data.TardisPlayerContext;

import java.util.List;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.teabs.teabsdoctorwhomod.entity.TARDISExteriorEntity;
import net.teabs.teabsdoctorwhomod.network.ExitManualFlightMessage;
import net.teabs.teabsdoctorwhomod.procedures.DematLeverOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.FlightPanelOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.ShieldsControlOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.TARDISDoorsOnBlockRightClickedProcedure;
import net.teabs.teabsdoctorwhomod.procedures.TARDISDoorsOpenEntityCollidesInTheBlockProcedure;

import org.junit.jupiter.api.Test;

class ExteriorTest extends ServerTest {

    final TARDISExteriorEntity exterior = spawnTardis(alice);   // Alice's TARDIS, sector 0
    /**
     * The owner tag is the prefix plus the owner's UUID with its dashes removed, matching the tag
     * in the selectors checked below.
     */
    final String aliceTag = "tardis_owner_" + alice.m_20148_().toString().replace("-", "");
    final List<String> commands = server.m_129892_().performed;

    @Test
    void eachTickWritesItsOwnersStateIntoTheHiddenName() {
        TARDISDoorsOnBlockRightClickedProcedure.execute(overworld, 0, 0, 0, alice);
        ShieldsControlOnBlockRightClickedProcedure.execute(overworld, 0, 0, 0, bob);
        exterior.m_6075_();
        // Only Alice's door change shows. Bob's shields press went to Bob's state, not to the
        // owner's.
        assertEquals("TMDATA:PoliceBox:false:true:false", exterior.m_7770_().getString());
        assertFalse(exterior.isCustomNameVisible());
        assertFalse(TardisPlayerContext.isActive());
    }

    @Test
    void itsDeathFreesItsOwnerToSpawnAgain() {
        // Bob acts just before the death, so the flag that gets cleared must be chosen by
        // ownership, not by who acted last.
        bob.useItem();
        exterior.m_6667_(new DamageSource());
        assertFalse(state(alice).ExreriorSurplus);
        assertFalse(overworld.entities.contains(exterior));
        // The second spawn succeeds because the owner's flag was cleared.
        assertNotNull(spawnTardis(alice));
    }

    @Test
    void itIsPickableUnlessItsOwnerFliesManually() {
        assertTrue(exterior.m_5829_());
        FlightPanelOnBlockRightClickedProcedure.execute(overworld, alice);
        assertFalse(exterior.m_5829_());
        ExitManualFlightMessage.pressAction(alice, 0, 0);
        assertTrue(exterior.m_5829_());
    }

    @Test
    void withItsOwnerOfflineInteractingFailsAndItIsPickable() {
        FlightPanelOnBlockRightClickedProcedure.execute(overworld, alice);
        // With the owner gone, Bob's interaction fails with a message and he does not enter. The
        // manual flight set before the logout no longer stops the entity being picked.
        server.m_6846_().m_11286_(alice);
        assertEquals(InteractionResult.FAIL, bob.interactOn(exterior));
        assertEquals(List.of("This TARDIS's owner is offline."), bob.actionBar);
        assertSame(overworld, bob.m_9236_());
        assertTrue(exterior.m_5829_());
    }

    @Test
    void leavingByTheDoorOfASectorTargetsItsOwnersExterior() {
        // x 2 is sector 0's door, and sector 0 is Alice's, so Bob leaves as her guest.
        enterAndWalkTo(bob, 2);
        TARDISDoorsOpenEntityCollidesInTheBlockProcedure.execute(interior, 2, 109, 22, bob);
        assertEquals("tp @s @e[type=teabs_doctor_who_mod:tardis_exterior,tag=" + aliceTag + "]", last(commands));
        // The owner is stored on the walker so that later commands can be pointed at the same
        // exterior.
        assertEquals(alice.m_20148_().toString(), bob.getPersistentData().m_128461_("TardisExitOwnerUUID"));
        assertFalse(TardisPlayerContext.isActive());

        // An untagged exterior selector in a command run by Bob is rewritten with the tag of the
        // owner stored when he left.
        run(bob, "execute at @e[type=teabs_doctor_who_mod:tardis_exterior] run tp @s ~ ~ ~");
        assertEquals("execute at @e[type=teabs_doctor_who_mod:tardis_exterior,tag=" + aliceTag + "] run tp @s ~ ~ ~",
                last(commands));
    }

    @Test
    void theDoorFollowsTheSectorOwnersStateNotTheWalkers() {
        DematLeverOnBlockRightClickedProcedure.execute(overworld, 0, 0, 0, alice);   // Alice's TARDIS is in flight
        enterAndWalkTo(bob, 2);
        int before = commands.size();
        // No command is issued because the sector owner's TARDIS is in flight, and Bob's own state
        // is not changed.
        TARDISDoorsOpenEntityCollidesInTheBlockProcedure.execute(interior, 2, 109, 22, bob);
        assertEquals(before, commands.size());
        assertFalse(state(bob).Dematerialzed);
    }
}
