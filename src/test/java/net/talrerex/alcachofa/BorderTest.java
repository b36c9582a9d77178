/*
 * Drives a two-player game until the first shrink and checks the whole sequence: the 30-second
 * warning, a one-block bedrock preview wall at the next edge, then the shrink itself. After the
 * shrink the wall is taller, a player standing outside has been lifted, and the next target is
 * set. Border sizes are read two ways: the plugin's size is half the side length of Bukkit's world
 * border.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import net.talrerex.alcachofa.managers.game.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class BorderTest extends MeetupTest {

    @Test
    void theBorderShrinksInOrderAfterAPreviewWallAndLiftsThoseOutside() {
        GameManager gameManager = Meetup.getInstance().getGameManager();
        World world = Bukkit.getWorld("meetup");
        startGame("Alice", "Bob");
        // This height is read before any wall exists, so the preview wall is expected exactly at
        // this height.
        int top = world.getHighestBlockYAt(75, 0);
        // x = 90 lies outside the 75 border that comes next but inside the current one.
        Location outside = new Location(world, 90, world.getHighestBlockYAt(90, 0), 0);
        player("Alice").teleport(outside);

        String counter = "";
        while (gameManager.getShrink().getTimeLeft() > 9) counter += run("wait 1");
        // counter gathers everything printed while the shrink timer is above 9, so the 30-second
        // warning has to be somewhere in it.
        assertPrinted(counter, "[Alice] The border will shrink to 75x75 in 30 seconds.");
        assertEquals(Material.BEDROCK, world.getBlockAt(75, top, 0).getType());
        // This height is read after the wall was built, so the wall block is one below the
        // reported highest Y.
        assertEquals(Material.BEDROCK, world.getBlockAt(-40, world.getHighestBlockYAt(-40, -75) - 1, -75).getType());
        // Before the shrink the preview is a single layer.
        assertNotEquals(Material.BEDROCK, world.getBlockAt(75, top + 1, 0).getType());

        while (gameManager.getBorderSize() == 100) run("wait 1");
        // The plugin size 75 becomes a Bukkit world border of 150, because Bukkit measures the
        // full side.
        assertEquals(150, (int) world.getWorldBorder().getSize());
        assertEquals(Material.BEDROCK, world.getBlockAt(75, top + 5, 0).getType());
        // The player who stood outside the new edge is moved up exactly 2 blocks.
        assertEquals(outside.getY() + 2, player("Alice").getLocation().getY());
        assertEquals(50, gameManager.getShrink().getNewBorder());

        while (gameManager.getBorderSize() == 75) run("wait 1");
        // The next step, 50, shows as a world border of 100.
        assertEquals(100, (int) world.getWorldBorder().getSize());
    }
}
