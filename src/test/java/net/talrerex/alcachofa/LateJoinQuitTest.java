/*
 * Checks a late join and a quit mid-game: the newcomer becomes a creative-mode spectator, and the
 * player who quits is saved with their kills and dropped from the cache. With one player left, the
 * game ends with a winner.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mongodb.MongoClient;
import com.mongodb.client.model.Filters;

import java.util.UUID;

import net.talrerex.alcachofa.managers.game.state.impl.GameState;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.managers.profile.state.ProfileState;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;

class LateJoinQuitTest extends MeetupTest {

    @Test
    void aLateJoinerSpectatesAndAQuitterIsSavedAndLoses() {
        startGame("Alice", "Bob");
        run("join Carol", "wait 1");
        assertEquals(ProfileState.SPECTATING, profile("Carol").getProfileState());
        assertEquals(GameMode.CREATIVE, player("Carol").getGameMode());
        // Slot 7 of the spectator hotbar has nowhere to go before any fight.
        assertPrinted(run("Carol use 7"), "[Carol] No fight has happened yet.");

        UUID bob = player("Bob").getUniqueId();
        // Kills are set just before the quit, so the stored value proves the profile was saved on
        // quit.
        profile("Bob").setKills(4);
        // Losing one of two players leaves a single player, who wins straight away.
        assertPrinted(run("quit Bob"), "[Alice] Alice has won the game!");
        // The quitting player's profile is removed from the cache.
        assertNull(Profile.getProfile(bob));
        assertEquals(GameState.ENDING, Meetup.getInstance().getGameStateManager().getCurrentGameState());
        try (MongoClient client = new MongoClient("127.0.0.1", 27017)) {
            assertEquals(4, (int) client.getDatabase("Alcachofa").getCollection("profiles")
                    .find(Filters.eq("_id", bob.toString())).first().getInteger("kills"));
        }
    }
}
