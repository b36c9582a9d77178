/*
 * Plays a two-player game to its end: a kill makes the victim a spectator, moves Elo, counts kills
 * and deaths, fires one rank event and ends the game with a win. The server then shuts itself
 * down. The second test depends on running after the first, which the base class's method-name
 * order gives. It restarts the server on the same folder and checks that the stats were loaded
 * back from storage and lead the leaderboards.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.talrerex.alcachofa.managers.game.state.impl.GameState;
import net.talrerex.alcachofa.managers.profile.Profile;
import net.talrerex.alcachofa.managers.profile.state.ProfileState;
import net.talrerex.alcachofa.utils.elo.rank.RankManager;
import net.talrerex.alcachofa.utils.elo.rank.event.PlayerRankEvent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

class GameEndTest extends MeetupTest {

    /**
     * Builds the UUID the same way for "OfflinePlayer:" plus a name, so the profile can be looked
     * up after a restart with no player online.
     */
    static final UUID ALICE = UUID.nameUUIDFromBytes("OfflinePlayer:Alice".getBytes());

    /**
     * Records the new rank of every PlayerRankEvent. The list is static so the test can read it
     * after the events fire.
     */
    public static class RankListener implements Listener {
        static final List<RankManager.Rank> ranks = new ArrayList<>();

        @EventHandler
        public void onRank(PlayerRankEvent event) {
            ranks.add(event.getNewRank());
        }
    }

    @Test
    void aDeathMakesASpectatorMovesEloAndTheLastPlayerWins() {
        Bukkit.getPluginManager().registerEvents(new RankListener(), Meetup.getInstance());
        startGame("Alice", "Bob");
        // Equal Elo on both sides gives an expected score of 0.5, so the kill moves round(32 ×
        // 0.5) = 16 points.
        profile("Alice").setElo(1140);
        profile("Bob").setElo(1140);

        // Two hits of 10 take Bob's full 20 health, and the wait lets the death handling run.
        String death = run("Alice hit Bob 10", "Alice hit Bob 10", "wait 1");
        Player alice = player("Alice");
        Player bob = player("Bob");
        // The dead player is put into creative mode, hidden from the living player and given a
        // compass in slot 0.
        assertEquals(GameMode.CREATIVE, bob.getGameMode());
        assertFalse(alice.canSee(bob));
        assertEquals(Material.COMPASS, bob.getInventory().getItem(0).getType());
        assertEquals(ProfileState.SPECTATING, profile("Bob").getProfileState());
        assertEquals(1, profile("Alice").getKills());
        assertEquals(1, profile("Alice").getGameKills());
        assertEquals(1, profile("Bob").getDeaths());
        // 1140 − 16 = 1124.
        assertEquals(1124, profile("Bob").getElo());
        // The winner gets 1140 + 16 = 1156 from the kill, plus a further 20 that calculateElo does
        // not give.
        assertEquals(1156 + 20, profile("Alice").getElo());
        // Exactly one rank event fires in the whole game, and its new rank is PLATINUM_IV.
        assertEquals(Collections.singletonList(RankManager.Rank.PLATINUM_IV), RankListener.ranks);

        assertEquals(GameState.ENDING, Meetup.getInstance().getGameStateManager().getCurrentGameState());
        assertEquals(1, profile("Alice").getWins());
        assertPrinted(death, "[Bob] Alice has won the game!");
        assertPrinted(run("Alice board"), "Winner: Alice", "Kills: 1", "Wins: 1");
        // Ten seconds into the ending state the close warning is printed and the server stops,
        // which is why the next test starts it again.
        assertPrinted(run("wait 10"), "[Alice] The server closes in 5 seconds.", "Stopping server");
    }

    @Test
    void statsAreKeptAcrossARestartAndLeadTheLeaderboards() {
        // The profile cache is emptied before the restart, so the values below can only come from
        // storage.
        Profile.getProfiles().clear();
        start();
        Profile alice = Profile.getProfile(ALICE);
        assertEquals(1, alice.getWins());
        assertEquals(1, alice.getKills());
        assertEquals(1176, alice.getElo());
        // Carol's hotbar slot 2 opens the leaderboard, which ranks the restored Elo values highest
        // first.
        assertPrinted(run("wait 2", "join Carol", "wait 1", "Carol use 2"), "#1 Alice - 1176", "#2 Bob - 1124");
    }
}
