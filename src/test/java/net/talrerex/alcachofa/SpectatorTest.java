/*
 * Exercises a spectator's hotbar after Bob dies: the alive-players menu and a click that
 * teleports, a return to (0, 80, 0), two teleports to other players and the inventory inspector. A
 * spectator cannot drop, hit or break. Slot 7 is used again once no one is left alive.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class SpectatorTest extends MeetupTest {

    @Test
    void theSpectatorHotbarFollowsAlivePlayersAndInspectsThem() {
        startGame("Alice", "Bob", "Carol");
        World world = Bukkit.getWorld("meetup");
        Player alice = player("Alice");
        Player bob = player("Bob");
        // Alice and Carol are put at x = 10, so any teleport to either can be checked by the X
        // coordinate alone.
        alice.teleport(new Location(world, 10, 70, 10));
        player("Carol").teleport(new Location(world, 10, 70, 10));
        run("Alice hit Bob 20", "wait 1");

        assertPrinted(run("Bob use 0"), "[Bob] opened \"Alive players\"", "\"Alice\"", "\"Carol\"");
        run("Bob click 0");
        // Clicking the first alive player moves Bob to x = 10.
        assertEquals(10, bob.getLocation().getBlockX());
        run("Bob use 4");
        // Slot 4 puts the spectator back at exactly (0, 80, 0).
        assertEquals(new Location(world, 0, 80, 0), bob.getLocation());
        run("Bob use 1");
        // Slot 1 also lands at x = 10, which holds whichever of the two it chooses.
        assertEquals(10, bob.getLocation().getBlockX());
        run("Bob use 4", "Bob use 7");
        // After the return to (0, 80, 0), slot 7 puts Bob at Alice's exact location.
        assertEquals(alice.getLocation(), bob.getLocation());

        alice.setHealth(15);
        // 15 health shows as 7.5 out of 10 hearts.
        assertPrinted(run("Bob use 8", "Bob interact Alice"), "[Bob] opened \"Alice's inventory\"", "\"Hearts: 7.5 / 10", "\"Stats\" lore:  | Wins: 0 | Game Kills: 1");

        run("Bob close", "Bob drop 0", "Bob hit Carol 5", "Bob break");
        assertNotNull(bob.getInventory().getItem(0));
        // The spectator's hit does no damage, so Carol stays at 20.
        assertEquals(20.0, player("Carol").getHealth());

        run("quit Alice", "quit Carol");
        // "Could not pass event" is how Bukkit logs a listener exception, so slot 7 must run
        // cleanly with no alive players.
        assertFalse(run("Bob use 7").contains("Could not pass event"));
    }
}
