/*
 * Ranks the registered scenarios by votes and reports whether any scenario has received a vote.
 */
package net.talrerex.alcachofa.managers.scenarios;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.talrerex.alcachofa.Meetup;

public class ScenarioManager {

    private final Meetup meetup;

    public ScenarioManager(Meetup meetup) {
        this.meetup = meetup;
    }


    public List<Scenario> getMostVoted() {
        // Stream sorting is stable, so ties keep registration order: votes A=2, B=5, C=2 give B,
        // A, C. Scenarios with zero votes are included.
        return Scenario.getScenarios().stream().sorted(Comparator.comparingInt(Scenario::getVotes).reversed()).collect(Collectors.toList());
    }

    /**
     * An empty registry or all-zero votes give false.
     */
    public boolean isThereTopScenario() {
        for (Scenario scenario : Scenario.getScenarios()) {
            if (scenario.getVotes() > 0) {
                return true;
            }
        }
        return false;
    }

}
