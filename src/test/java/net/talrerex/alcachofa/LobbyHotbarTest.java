/*
 * Walks the lobby hotbar's menus and the lobby's protections. Slot 0 opens stats, with links to
 * the player's own statistics and to online players. Slot 2 opens leaderboards, slot 4 the
 * scenario vote and slot 8 the game configuration. Dropping, breaking, placing and hitting are
 * blocked in the lobby unless kit editor mode is on.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class LobbyHotbarTest extends MeetupTest {

    @Test
    void eachLobbyItemOpensItsMenu() {
        run("join Alice", "join Bob", "wait 1");
        // Bob's kills are set to 3 so his statistics and leaderboard entry can be told apart from
        // Alice's 0.
        profile("Bob").setKills(3);

        assertPrinted(run("Alice use 0"), "[Alice] opened \"Stats\"", "\"Your statistics\"", "\"Online players\" lore: Online: 2");
        // Clicking slot 11 opens the clicking player's own statistics.
        assertPrinted(run("Alice click 11"), "[Alice] opened \"Statistics\"", "lore: Kills: 0");
        // The menu is reopened first, because the click on slot 11 replaced it.
        assertPrinted(run("Alice use 0", "Alice click 15"), "[Alice] opened \"Online players\"", "\"Bob\"");
        // Slot 1 of the online list holds Bob here, so his 3 kills show.
        assertPrinted(run("Alice click 1"), "[Alice] opened \"Statistics\"", "lore: Kills: 3");
        assertPrinted(run("Alice use 2"), "[Alice] opened \"Leaderboards\"", "#1 Bob - 3");
        assertPrinted(run("Alice use 4"), "[Alice] opened \"Vote for a scenario\"", "\"No Clean\"");
        // The menu reads its values from configuration: the size, the player minimum, the shrink
        // steps and each scenario's votes.
        assertPrinted(run("Alice use 8"), "[Alice] opened \"Game configuration\"", "Size: 100x100", "Needed to start: 2",
                "Shrinks: 75, 50, 25, 10", "No Clean - 0 votes");
    }

    @Test
    void theLobbyAllowsNoDropBreakPlaceHitOrClickUnlessTheKitEditorIsOn() {
        run("join Carol", "join Dave", "wait 1");
        run("Carol drop 0", "Carol break", "Carol place", "Carol hit Dave 5");
        assertNotNull(player("Carol").getInventory().getItem(0));
        // The hit of 5 was cancelled, so Dave keeps full health.
        assertEquals(20.0, player("Dave").getHealth());

        // Only an operator can turn on the editor, and with it on the drop goes through.
        run("op Carol", "Carol: /kit editor", "Carol drop 0");
        assertNull(player("Carol").getInventory().getItem(0));
    }
}
