/*
 * Covers the /companion grant and revoke commands and the TardisCompanionData store behind them.
 * Commands are run as players, and results are checked through chat lines and through hasAccess on
 * data that was saved and loaded again. A change that is not persisted therefore fails. The last
 * test drives the store directly with random UUIDs to pin down its access rules.
 */
package com.ralsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralsara.data.TardisCompanionData;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class CompanionCommandTest extends ServerTest {

    /** The companions as a restart finds them: saved through m_7176_, loaded again through load. */
    TardisCompanionData afterRestart() {
        overworld.m_8895_().m_78151_();
        overworld.m_8895_().reload();
        return TardisCompanionData.get(overworld);
    }

    @Test
    void grantAndRevokeTellBothPlayersAndAreKeptOverARestart() {
        run(alice, "/companion grant Bob");
        assertEquals(List.of("§aGranted TARDIS access to Bob"), alice.chat);
        assertEquals(List.of("§bYou have been granted access to Alice's TARDIS."), bob.chat);
        // Access is read after a save and reload, so the grant must have been written, not only
        // held in memory.
        assertTrue(afterRestart().hasAccess(alice.m_20148_(), bob.m_20148_()));

        run(alice, "/companion revoke Bob");
        assertEquals("§cRevoked TARDIS access for Bob", last(alice.chat));
        assertFalse(afterRestart().hasAccess(alice.m_20148_(), bob.m_20148_()));
    }

    @Test
    void anUnknownPlayerOrTheConsoleGetsMinecraftsErrorAndNothingChanges() {
        run(alice, "/companion grant Carol");
        assertEquals(List.of("No player was found"), alice.chat);
        // The same command comes from the server console source, which has no player.
        server.m_129892_().m_230957_(server.m_129893_(), "/companion grant Bob");
        assertEquals(List.of("A player is required to run this command here"), server.console);
        assertTrue(bob.chat.isEmpty());
        // The saved TardisCompanions list stays empty, so neither failed command stored a grant.
        assertTrue(TardisCompanionData.get(overworld).m_7176_(new CompoundTag()).m_128437_("TardisCompanions", 10).isEmpty());
    }

    @Test
    void accessIsTheOwnersAndTheirCompanionsOnlyAndIsSavedAndLoaded() {
        UUID owner = UUID.randomUUID(), companion = UUID.randomUUID(), other = UUID.randomUUID();
        TardisCompanionData data = new TardisCompanionData();
        // An owner has access to their own TARDIS even with no entry stored.
        assertTrue(data.hasAccess(owner, owner));
        assertFalse(data.hasAccess(owner, companion));
        // Removing a companion who was never added is accepted and leaves no entry behind.
        data.removeCompanion(owner, companion);
        data.addCompanion(owner, companion);
        data.addCompanion(other, owner);

        TardisCompanionData loaded = TardisCompanionData.load(data.m_7176_(new CompoundTag()));
        assertTrue(loaded.hasAccess(owner, companion));
        assertTrue(loaded.hasAccess(other, owner));
        // Grants go one way: the owner admitting the companion does not let the owner into the
        // companion's TARDIS.
        assertFalse(loaded.hasAccess(companion, owner));
        // Grants do not chain: other admits the owner, but not the owner's companions.
        assertFalse(loaded.hasAccess(other, companion));
        loaded.removeCompanion(owner, companion);
        assertFalse(loaded.hasAccess(owner, companion));
        // Revoking one grant leaves the grant stored under the other owner intact.
        assertTrue(loaded.hasAccess(other, owner));
    }
}
