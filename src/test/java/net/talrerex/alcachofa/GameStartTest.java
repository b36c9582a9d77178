/*
 * Checks what the game start applies to every player: Alice creates a kit and votes for No Clean,
 * Bob joins, and the countdown runs out. The voted scenario is enabled, each player is off their
 * seat, holds the kit item and is playing, and the in-game sidebar shows the alive count, kills
 * and border.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.talrerex.alcachofa.managers.profile.state.ProfileState;
import net.talrerex.alcachofa.managers.scenarios.Scenario;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class GameStartTest extends MeetupTest {

    @Test
    void theGameStartsWithTheVotedScenarioAKitEachAndTheInGameBoard() {
        run("op Alice", "join Alice", "wait 1");
        player("Alice").getInventory().setItem(1, new ItemStack(Material.DIAMOND_SWORD));
        // Slot 0 of the vote menu is No Clean, so this is the vote the start is expected to apply.
        run("Alice: /kit create 1", "Alice: /kit set 1", "Alice: vote", "Alice click 0");
        startGame("Bob");

        assertTrue(Scenario.getByName("No Clean").isEnabled());
        for (String name : new String[]{"Alice", "Bob"}) {
            // Scatter seats players on a vehicle, and the start removes it.
            assertNull(player(name).getVehicle());
            assertEquals(Material.DIAMOND_SWORD, player(name).getInventory().getItem(1).getType());
            assertEquals(ProfileState.PLAYING, profile(name).getProfileState());
        }
        // Only the start of the border timer is matched, because the seconds left depend on
        // timing.
        assertPrinted(run("wait 1", "Bob board"), "Sidebar of Bob: Alcachofa Meetup", "Alive: 2/2", "Kills: 0", "Border: 100x100 (00:5");
    }
}
