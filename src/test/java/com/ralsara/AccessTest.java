/*
 * Checks who may change blocks inside a sector and who may enter a TARDIS through its exterior.
 * Each test spawns Alice's TARDIS and moves players into the interior or the overworld with the
 * inherited helpers. It then asserts both the outcomes and the action-bar messages that a refused
 * player gets. Running /companion grant turns Bob's refusal into success, and this is checked for
 * blocks and for the door.
 */
package com.ralsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.teabs.teabsdoctorwhomod.entity.TARDISExteriorEntity;

import org.junit.jupiter.api.Test;

class AccessTest extends ServerTest {

    static final String NO_PERMISSION = "§cYou do not have permission to modify this TARDIS!";
    /**
     * x 100 lies in sector 0 (x 0 to 511). In the first two tests that sector is Alice's, so the
     * block checks act inside her interior.
     */
    final BlockPos pos = new BlockPos(100, 110, 22);
    final Block block = new Block(null);

    @Test
    void onlyTheOwnerCompanionsAndOperatorsChangeTheInsideOfASector() {
        spawnTardis(alice);
        ServerPlayer operator = server.m_6846_().login("Op", 2);
        // Each player ends up at x 100 in the interior, inside sector 0.
        for (ServerPlayer player : List.of(alice, bob, operator)) enterAndWalkTo(player, 100);

        assertFalse(bob.placeBlock(pos, block));
        assertTrue(alice.placeBlock(pos, block));
        assertFalse(bob.destroyBlock(pos));
        // One message for each refused action, the place and the destroy. Alice's success adds
        // none.
        assertEquals(List.of(NO_PERMISSION, NO_PERMISSION), bob.actionBar);
        // Bob's refused destroy left Alice's block where it was.
        assertSame(block, interior.blocks.get(pos));
        assertTrue(operator.destroyBlock(pos));

        run(alice, "/companion grant Bob");
        assertTrue(bob.placeBlock(pos, block));
    }

    @Test
    void otherDimensionsAndUnownedSectorsAreLeftAlone() {
        spawnTardis(alice);
        bob.setPos(100, 64, 22);
        assertTrue(bob.placeBlock(pos, block));
        // x 5000 falls in sector 9 (5000 / 512 rounded down), which nobody owns, so no check
        // applies and no message is sent.
        enterAndWalkTo(bob, 5000);
        assertTrue(bob.placeBlock(pos, block));
        assertTrue(bob.actionBar.isEmpty());
    }

    @Test
    void onlyTheOwnerAndCompanionsGoInByTheExteriorToTheOwnersDoor() {
        bob.m_8999_(interior, 0, 100, 0, 0, 0);           // Bob has been inside his own TARDIS (sector 0)
        bob.m_8999_(overworld, 0, 64, 0, 0, 0);
        TARDISExteriorEntity exterior = spawnTardis(alice); // Alice's is sector 1, door at 514

        // This gives two refusals, one from the interaction and one from walking into the
        // exterior, and Bob stays in the overworld.
        bob.interactOn(exterior);
        exterior.m_6123_(bob);
        assertEquals(List.of("§cThe TARDIS doors are locked. You need permission to enter.",
                "§cThe TARDIS doors are locked to you."), bob.actionBar);
        assertSame(overworld, bob.m_9236_());

        alice.interactOn(exterior);
        assertSame(interior, alice.m_9236_());
        // Alice lands on her own door in sector 1: x = 1 * 512 + 2 = 514.
        assertEquals(List.of(514.0, 109.0, 22.0), position(alice));

        run(alice, "/companion grant Bob");
        bob.interactOn(exterior);
        assertSame(interior, bob.m_9236_());
        // Bob, now a companion, lands at Alice's door rather than at x 2 in his own sector 0.
        assertEquals(List.of(514.0, 109.0, 22.0), position(bob));

        bob.m_8999_(overworld, 0, 64, 0, 0, 0);
        exterior.m_6075_();                                 // the game ticks the exterior before Bob walks into it
        exterior.m_6123_(bob);
        assertEquals(List.of(514.0, 109.0, 22.0), position(bob));
    }
}
