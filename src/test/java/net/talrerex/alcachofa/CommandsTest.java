/*
 * Covers the /kit command end to end as an operator and as a player without permission: help
 * output, create, set, list, give, delete and the editor toggle. It also checks that changes reach
 * kits.yml on disk. A second test checks that the plugin info command answers players and refuses
 * the console.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.talrerex.alcachofa.managers.kits.Kit;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandsTest extends MeetupTest {

    /**
     * The file is reloaded on each call, so assertions see what the plugin last saved rather than
     * a cached copy.
     */
    static YamlConfiguration kitsFile() {
        return YamlConfiguration.loadConfiguration(new File(folder.toFile(), "plugins/Alcachofa/kits.yml"));
    }

    @Test
    void kitCreatesSetsGivesListsDeletesAndTogglesTheEditor() {
        // Only Alice is made operator, so the permission checks below can tell her apart from Bob.
        run("op Alice", "join Alice", "join Bob", "wait 1");
        assertPrinted(run("Alice: /kit"), "[Alice] Kits help", "/kit create <number>");
        // A create without a number falls back to the help text.
        assertPrinted(run("Alice: /kit create"), "[Alice] Kits help");
        assertPrinted(run("Alice: /kit create 1"), "[Alice] Successfully kit number 1 created");

        // /kit set copies the player's current inventory, so the sword placed in slot 1 becomes
        // the kit's contents.
        player("Alice").getInventory().setItem(1, new ItemStack(Material.DIAMOND_SWORD));
        assertPrinted(run("Alice: /kit set 1"), "[Alice] Kit contents successfully changed!");
        // The saved contents are a string that names the item material.
        assertTrue(kitsFile().getString("kits.1.contents").contains("DIAMOND_SWORD"));
        // A duplicate number is refused and the kit count stays at 1.
        assertPrinted(run("Alice: /kit create 1"), "[Alice] Kit with the number 1 already exists");
        assertEquals(1, Kit.getKits().size());
        assertPrinted(run("Alice: /kit list"), "[Alice]  * Kit number: 1");
        // The inventory is cleared first, so the sword found after /kit give can only come from
        // the kit.
        player("Alice").getInventory().clear();
        run("Alice: /kit give 1");
        assertEquals(Material.DIAMOND_SWORD, player("Alice").getInventory().getItem(1).getType());
        // Both commands are refused for the player who is not an operator, and the next two
        // asserts show neither took effect.
        assertPrinted(run("Bob: /kit delete 1", "Bob: /kit editor"), "[Bob] I'm sorry, but you do not have permission");
        assertNotNull(Kit.getKit(1));
        assertFalse(profile("Bob").isEditor());

        assertPrinted(run("Alice: /kit delete 1", "Alice: /kit list"), "[Alice] Kit successfully deleted!", "[Alice]  * No kits.");
        // Deleting also removes the kit's section from kits.yml.
        assertFalse(kitsFile().contains("kits.1"));

        // Two calls in a row toggle editor mode on and then off.
        assertPrinted(run("Alice: /kit editor", "Alice: /kit editor"), "[Alice] You enabled kit editor mode!", "[Alice] You disabled editor mode");
    }

    @Test
    void meetupShowsThePluginToPlayersOnly() {
        assertPrinted(run("Alice: /uhc"), "[Alice] Alcachfa Meetup - MC-MARKET", "Author: DevOne, DevTwo");
        // The console is refused with a players-only message.
        assertPrinted(run("console meetup"), "Only players can execute this command");
    }
}
