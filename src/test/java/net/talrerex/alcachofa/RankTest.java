/*
 * Checks rank lookup at the edges: a rank includes its minimum Elo and excludes its maximum,
 * negative Elo gives NONE, and a value above every range gives BRONZE_IV.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.talrerex.alcachofa.utils.elo.rank.RankManager;
import net.talrerex.alcachofa.utils.elo.rank.RankManager.Rank;

import org.junit.jupiter.api.Test;

class RankTest {

    @Test
    void ranksStartAtTheirMinimumEloAndEndBeforeTheirMaximum() {
        assertEquals(Rank.NONE, RankManager.getRankByElo(-1));
        assertEquals(Rank.BRONZE_IV, RankManager.getRankByElo(0));
        // 799.9 is still below the next rank's 800 minimum.
        assertEquals(Rank.BRONZE_IV, RankManager.getRankByElo(799.9));
        assertEquals(Rank.BRONZE_III, RankManager.getRankByElo(800));
        assertEquals(Rank.MASTERS, RankManager.getRankByElo(2500));
        // At 20000 the lookup returns BRONZE_IV, the same as at 0.
        assertEquals(Rank.BRONZE_IV, RankManager.getRankByElo(20000));
    }
}
