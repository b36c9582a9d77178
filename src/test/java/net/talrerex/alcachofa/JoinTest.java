/*
 * Checks a single join: the join message with the needed player count, a profile stored in MongoDB
 * with the default Elo, a scatter location within 100 blocks of the centre, the lobby hotbar items
 * and a seat.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mongodb.MongoClient;
import com.mongodb.client.model.Filters;

import org.bson.Document;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class JoinTest extends MeetupTest {

    @Test
    void aJoiningPlayerIsSavedScatteredGivenTheHotbarAndSeated() {
        // (1/2) shows one player present out of the two needed to start.
        assertPrinted(run("join Alice"), "[Alice] Alice joined the game (1/2)");
        run("wait 1");
        Player alice = player("Alice");

        // The profile is read straight from the database, so the test proves it was saved on join
        // and not just cached.
        try (MongoClient client = new MongoClient("127.0.0.1", 27017)) {
            Document stored = client.getDatabase("Alcachofa").getCollection("profiles")
                    .find(Filters.eq("_id", alice.getUniqueId().toString())).first();
            assertEquals("Alice", stored.getString("name"));
            // A new profile is stored with 1000 Elo.
            assertEquals(1000, (int) stored.getInteger("elo"));
        }
        Location location = alice.getLocation();
        // The scatter keeps both coordinates within 100 of the origin.
        assertTrue(Math.abs(location.getBlockX()) <= 100 && Math.abs(location.getBlockZ()) <= 100);
        assertEquals(Material.SKULL_ITEM, alice.getInventory().getItem(0).getType());
        assertEquals(Material.PAPER, alice.getInventory().getItem(4).getType());
        // The joined player sits on a vehicle until the game starts.
        assertNotNull(alice.getVehicle());
    }
}
