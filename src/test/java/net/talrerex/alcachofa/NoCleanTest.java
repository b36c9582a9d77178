/*
 * Checks the No Clean scenario with five players, enough that no kill ends the game. A kill gives
 * the killer 20 seconds of invincibility and a nametag prefix. Hits on that player are blocked. A
 * second kill restarts the timer, and attacking someone ends it early.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.talrerex.alcachofa.utils.NametagUtil;

import org.junit.jupiter.api.Test;

class NoCleanTest extends MeetupTest {

    @Test
    void aKillerIsInvincibleUntilANewerCooldownExpiresOrTheyAttack() {
        startGame("Alice", "Bob", "Carol", "Dave", "Eve");
        assertPrinted(run("Alice hit Bob 20"), "[Alice] You are invincible for 20 seconds (No Clean).");
        // The team named after the killer carries a red "[NC " prefix while invincibility lasts.
        assertTrue(NametagUtil.getScoreboard().getTeam("Alice").getPrefix().startsWith("§c[NC "));
        assertPrinted(run("Carol hit Alice 5"), "[Carol] Carol, that player is invincible for ");
        // Carol's hit was blocked, so Alice keeps full health.
        assertEquals(20.0, player("Alice").getHealth());

        // Alice kills again 10 seconds after her first kill, which starts a new 20-second timer.
        run("wait 10", "Alice hit Dave 20");
        // At 21 seconds after the first kill the old timer would be over, but nothing expires
        // because the newer one counts.
        assertFalse(run("wait 11").contains("expired"));
        assertPrinted(run("wait 10"), "[Alice] Your No Clean invincibility has expired.");
        // Expiry removes the killer's nametag team.
        assertNull(NametagUtil.getScoreboard().getTeam("Alice"));

        run("Carol hit Eve 20");
        assertPrinted(run("Carol hit Alice 5"), "[Carol] You attacked a player and lost your No Clean invincibility.");
        // Alice is no longer invincible, so the 5 damage lands: 20 − 5 = 15.
        assertEquals(15.0, player("Alice").getHealth());
        assertNull(NametagUtil.getScoreboard().getTeam("Carol"));
    }
}
