/*
 * Checks the scenario vote: the vote command opens the menu with No Clean in slot 0, and a click
 * counts the vote. A second vote through the hotbar is refused, and the lobby board shows one vote
 * and a 30-second start timer.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.talrerex.alcachofa.managers.scenarios.Scenario;

import org.junit.jupiter.api.Test;

class VoteTest extends MeetupTest {

    @Test
    void aPlayerVotesOnceAndTheLobbyBoardCountsIt() {
        run("join Alice", "wait 1");
        assertPrinted(run("Alice: vote"), "[Alice] opened \"Vote for a scenario\"", "slot 0: POTION x1 \"No Clean\"");
        assertPrinted(run("Alice click 0"), "[Alice] Your vote has been counted.");
        // The second attempt goes through the hotbar's slot 4 and is refused; the count below
        // stays at 1.
        assertPrinted(run("Alice use 4", "Alice click 0"), "[Alice] You have already voted.");
        assertEquals(1, Scenario.getByName("No Clean").getVotes());
        // After one second the lobby board shows the single player, the full 30-second timer and
        // No Clean's one vote.
        assertPrinted(run("wait 1", "Alice board"), "Sidebar of Alice: Alcachofa Meetup", "Players: 1", "Starts in: 00:30", "1. No Clean (1)");
    }
}
