/*
 * Restarts the server with the placeholderapi property set, then checks the scatter and spectator
 * sidebars. A custom scatter layout shows a placeholder, the online count and the scenario list.
 * After a kill, the spectator board shows the scenario, alive and spectator counts and the kill
 * ranking.
 */
package net.talrerex.alcachofa;

import java.util.Arrays;

import net.talrerex.alcachofa.managers.scenarios.Scenario;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScoreboardTest extends MeetupTest {

    @BeforeAll
    static void restartWithPlaceholderAPI() {
        server.shutdown();
        // The scenario list is static and outlives the shutdown, so it is cleared before the
        // plugin starts again.
        Scenario.getScenarios().clear();
        System.setProperty("placeholderapi", "true");
        start();
        run("wait 2");
    }

    @Test
    void theScatterAndSpectatorBoardsShowTheirValuesWithPlaceholders() {
        // The scatter lines are changed in memory before anyone joins, so the board is built from
        // them.
        Meetup.getInstance().getScoreboardConfig().getConfig().set("SCOREBOARD.SCATTER",
                Arrays.asList("&fYou: %player_name%", "&fOnline: &e<online>", "<scenarios>"));
        run("join Alice", "join Bob", "join Carol", "wait 2");
        assertPrinted(run("Bob board"), "You: Bob", "Online: 3", "1. No Clean (0)");

        // After the countdown, Alice kills Bob, so Bob gets the spectator board.
        run("wait 30", "Alice hit Bob 20", "wait 1");
        assertPrinted(run("Bob board"), "Scenario: No Clean", "Alive: 2/3", "Spectators: 1", "1. Alice - 1", "2. Carol - 0");
    }
}
