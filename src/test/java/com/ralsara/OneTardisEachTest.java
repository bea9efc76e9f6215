/*
 * Tests that each player gets one TARDIS, one sector of the interior dimension and one interior.
 * Sectors are 512 blocks wide along x and are handed out in the order players first need one. The
 * first player takes sector 0 (base x 0, door x 2) and the next takes sector 1 (base 512, door
 * 514). Interior placement, the coffee machine setblock and the door position all follow the base.
 * The performed-command list and the placed-structure list record what happened, and the last test
 * drives TardisSectorData directly for numbering, saving and x lookups.
 */
package com.ralsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralsara.data.PlayerTardisData;
import com.ralsara.data.TardisSectorData;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.teabs.teabsdoctorwhomod.entity.TARDISExteriorEntity;
import net.teabs.teabsdoctorwhomod.network.DesktopCustomizationPage1ButtonMessage;
import net.teabs.teabsdoctorwhomod.procedures.DematLeverOnBlockRightClickedProcedure;

import org.junit.jupiter.api.Test;

class OneTardisEachTest extends ServerTest {

    final List<String> commands = server.m_129892_().performed;

    void regenerate() {
        // Presses button 0 of the first desktop customization page, sent for Alice.
        DesktopCustomizationPage1ButtonMessage.handleButtonAction(alice, 0, 0, 0, 0, new HashMap<>());
    }

    @Test
    void theSpawnItemGivesItsUserOneTardisAndTheNextSector() {
        alice.setPos(12.5, 64, -7.25);
        TARDISExteriorEntity exterior = spawnTardis(alice);
        assertNotNull(exterior);
        assertEquals(alice.m_20148_().toString(), exterior.getPersistentData().m_128461_("TardisOwnerUUID"));
        assertEquals(List.of(10.5, 64.0, 10.5), List.of(exterior.m_20185_(), exterior.m_20186_(), exterior.m_20189_()));
        assertEquals(0, alice.mainHand.m_41613_());
        assertTrue(commands.contains("forceload add ~4 ~4 ~-4 ~-4"));
        PlayerTardisData saved = state(alice);
        assertTrue(saved.ExreriorSurplus);
        // The saved X, Y and Z are Alice's own position stored as strings, not the exterior's, and
        // Y is stored as "64" with no decimal part.
        assertEquals(List.of("PoliceBox", "12.5", "64", "-7.25", "Overworld"),
                List.of(saved.Exterior, saved.X, saved.Y, saved.Z, saved.TargetDimension));
        // The sector 0 door is at x 0 * 512 + 2 = 2, y 109 and z 22.
        assertEquals(List.of(2.0, 109.0, 22.0), List.of(saved.DoorPosX, saved.DoorPosY, saved.DoorPosZ));
        assertEquals(0, TardisSectorData.get(overworld).getSector(alice.m_20148_()));

        // A second use is refused and does not consume the item, so there is still only one
        // exterior.
        spawnTardis(alice);
        assertEquals(List.of("You already have a TARDIS. Destroy it before spawning another."), alice.actionBar);
        assertEquals(1, alice.mainHand.m_41613_());
        assertEquals(1, overworld.entities.stream().filter(e -> e instanceof TARDISExteriorEntity).count());

        spawnTardis(bob);
        // Bob is the second player to need a sector, so he gets sector 1 and door x 514.
        assertEquals(1, TardisSectorData.get(overworld).getSector(bob.m_20148_()));
        assertEquals(514.0, state(bob).DoorPosX);
    }

    @Test
    void eachPlayerEntersTheirOwnInteriorPlacedOnce() {
        alice.m_8999_(interior, 0, 100, 0, 0, 0);
        // The first entry places the structure once at the sector base, x 0 and y 100.
        assertEquals(List.of(INTERIOR + " 0 100 0"), interior.placedStructures);
        // The coffee machine goes at base x plus 23: 0 + 23 = 23 here, and 512 + 23 = 535 for Bob.
        assertTrue(commands.contains("setblock 23 110 22 teabs_doctor_who_mod:coffee_machine"));
        assertEquals(List.of(2.0, 109.0, 22.0), position(alice));
        assertTrue(state(alice).InteriorLoad);
        // The loaded flag is kept per player, so Bob's is still false.
        assertFalse(state(bob).InteriorLoad);

        bob.m_8999_(interior, 0, 100, 0, 0, 0);
        assertEquals(INTERIOR + " 512 100 0", last(interior.placedStructures));
        assertTrue(commands.contains("setblock 535 110 22 teabs_doctor_who_mod:coffee_machine"));
        assertEquals(List.of(514.0, 109.0, 22.0), position(bob));

        alice.m_8999_(overworld, 0, 64, 0, 0, 0);
        alice.m_8999_(interior, 0, 100, 0, 0, 0);
        // Re-entering places nothing new because Alice's InteriorLoad flag is already set.
        assertEquals(2, interior.placedStructures.size());
    }

    @Test
    void regeneratingPlacesTheInteriorAgainAtThePlayersSectorAndSendsThemToTheirDoor() {
        // Bob enters first, takes sector 0 and places at x 0. Alice's entry then takes sector 1 at
        // 512, and x 600 lies inside it.
        bob.m_8999_(interior, 0, 100, 0, 0, 0);
        enterAndWalkTo(alice, 600);
        regenerate();
        // The third placement is the regeneration, again at Alice's base of 512.
        assertEquals(List.of(INTERIOR + " 0 100 0", INTERIOR + " 512 100 0", INTERIOR + " 512 100 0"),
                interior.placedStructures);
        assertEquals("setblock 535 110 22 teabs_doctor_who_mod:coffee_machine", last(commands));
        assertEquals("TARDIS regenerated.", last(alice.actionBar));
        assertEquals(List.of(514.0, 109.0, 22.0), position(alice));
        // The desktop is the one chosen by button 0 of the page.
        assertEquals("Fourteenth", state(alice).Desktop);
        assertEquals(514.0, state(alice).DoorPosX);
    }

    @Test
    void regeneratingIsRefusedOutsideTheTardisDimensionAndInFlight() {
        // Alice is still in the overworld, so the dimension refusal comes first.
        regenerate();
        assertEquals(List.of("You must be in the TARDIS dimension to regenerate the TARDIS."), alice.chat);
        DematLeverOnBlockRightClickedProcedure.execute(overworld, 0, 0, 0, alice);
        enterAndWalkTo(alice, 100);
        regenerate();
        assertEquals("Command can only be used while Materialized.", last(alice.chat));
        // Only Alice's entry placed a structure. The in-flight refusal placed none and left her
        // where she stood.
        assertEquals(1, interior.placedStructures.size());
        assertSame(interior, alice.m_9236_());
        assertEquals(List.of(100.0, 109.0, 22.0), position(alice));
    }

    @Test
    void sectorsAreNeverReusedAndEachXBelongsToItsSectorsOwner() {
        UUID first = UUID.randomUUID(), second = UUID.randomUUID();
        TardisSectorData sectors = new TardisSectorData();
        assertEquals(0, sectors.getSector(first));
        assertEquals(1, sectors.getSector(second));
        // Asking again returns the same sector, so a number is never handed out twice.
        assertEquals(0, sectors.getSector(first));

        CompoundTag saved = sectors.m_7176_(new CompoundTag());
        // An entry whose key is not a UUID is written into the saved tag before loading.
        saved.m_128469_("Sectors").m_128405_("not-a-uuid", 5);
        TardisSectorData loaded = TardisSectorData.load(saved);
        // The bad entry is dropped on load, and the next new player gets sector 2.
        assertEquals(2, loaded.getSector(UUID.randomUUID()));
        assertEquals(1, loaded.getSector(second));
        assertEquals(first, loaded.getOwnerAtX(511.9));
        // The sector is x / 512 rounded down: 511.9 gives 0 (first) and 512 gives 1 (second).
        assertEquals(second, loaded.getOwnerAtX(512));
        assertNull(loaded.getOwnerAtX(-0.5));
        // Negative x has no owner, and neither does sector 5 (x 2560), the sector the dropped
        // entry claimed.
        assertNull(loaded.getOwnerAtX(5 * 512));
        // Door x = sector * 512 + 2, so sector 3 gives 1538.
        assertEquals(1538.0, TardisSectorData.sectorToDoorX(3));
    }
}
