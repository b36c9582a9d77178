/*
 * Checks the first start and a restart. The config files are created, the world border and
 * commands are set up, and the hotbars and scenarios are loaded. After the restart, profiles and
 * kits saved before are loaded again, and joins are refused until setup ends. A second test checks
 * that ConfigCursor treats a section path the same with or without a trailing dot.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.UUID;

import net.talrerex.alcachofa.managers.kits.Kit;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.managers.scenarios.Scenario;
import net.talrerex.alcachofa.utils.config.ConfigCursor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class StartTest extends MeetupTest {

    @Test
    void startSetsUpTheGameAndLoadsWhatWasStored() {
        File data = new File(folder.toFile(), "plugins/Alcachofa");
        for (String file : new String[]{"settings.yml", "lang.yml", "menu.yml", "hotbar.yml", "scoreboard.yml", "kits.yml"}) {
            assertTrue(new File(data, file).isFile(), file);
        }
        // A plugin size of 100 shows as a Bukkit world border of 200.
        assertEquals(200, (int) Bukkit.getWorld("meetup").getWorldBorder().getSize());
        assertNotNull(server.getCommandMap().getCommand("kit"));
        assertNotNull(server.getCommandMap().getCommand("wb"));
        Meetup meetup = Meetup.getInstance();
        // The lobby hotbar holds 4 items and the spectator hotbar 5.
        assertEquals(4, meetup.getLobbyHotbar().getLobbyHotbarCache().get().size());
        assertEquals(5, meetup.getSpectatorHotbar().getSpectatorHotbarCache().get().size());
        assertEquals("No Clean", Scenario.getScenarios().get(0).getName());

        // The kit is saved from Alice's lobby inventory, so its slot 0 holds the lobby skull, and
        // the quit saves her profile.
        run("op Alice", "join Alice", "wait 1", "Alice: /kit create 1", "Alice: /kit set 1", "quit Alice");
        UUID alice = UUID.nameUUIDFromBytes("OfflinePlayer:Alice".getBytes());
        // The static caches survive a shutdown, so they are emptied before the restart; what is
        // found afterwards was loaded from storage.
        server.shutdown();
        Profile.getProfiles().clear();
        Kit.getKits().clear();
        start();

        // A join right after start is refused, because setup is not finished.
        assertPrinted(run("join Bob"), "The game is not setup already!");
        assertEquals("Alice", Profile.getProfile(alice).getName());
        ItemStack[] contents = Kit.getKit(1).getContents();
        assertEquals(Material.SKULL_ITEM, contents[0].getType());
        // After 2 seconds the same join is accepted.
        assertPrinted(run("wait 2", "join Bob"), "Bob joined the game");
    }

    @Test
    void configCursorReachesTheSameKeysWithOrWithoutATrailingDot() {
        Meetup meetup = Meetup.getInstance();
        ConfigCursor dotted = new ConfigCursor(meetup.getMenuConfig(), "STATISTICS.");
        ConfigCursor plain = new ConfigCursor(meetup.getMenuConfig(), "STATISTICS");
        assertEquals("&6Statistics", dotted.getString("TITLE"));
        assertEquals(dotted.getString("TITLE"), plain.getString("TITLE"));
        assertEquals(plain.getKeys(), dotted.getKeys());
        // A section that does not exist gives an empty key set rather than failing.
        assertTrue(new ConfigCursor(meetup.getMenuConfig(), "MISSING").getKeys().isEmpty());
        assertFalse(plain.exists("MISSING"));
    }
}
