/*
 * Checks that a plain golden apple gives no regeneration, while the plugin's golden head item
 * gives Regeneration II for 10 seconds.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class GoldenHeadTest extends MeetupTest {

    @Test
    void eatingAGoldenHeadGivesRegenerationTwoForTenSeconds() {
        run("join Alice", "wait 1");
        Player alice = player("Alice");
        alice.getInventory().setItem(0, new ItemStack(Material.GOLDEN_APPLE));
        run("Alice eat");
        assertFalse(alice.hasPotionEffect(PotionEffectType.REGENERATION));

        alice.getInventory().setItem(0, Meetup.getInstance().getGameManager().getGoldenHead());
        run("Alice eat");
        // Takes the first active effect, so the assertions expect regeneration to be the only one.
        PotionEffect regeneration = alice.getActivePotionEffects().iterator().next();
        assertEquals(PotionEffectType.REGENERATION, regeneration.getType());
        // The amplifier counts from 0, so 1 is level II.
        assertEquals(1, regeneration.getAmplifier());
        // 200 ticks at 20 ticks per second is 10 seconds.
        assertEquals(200, regeneration.getDuration());
    }
}
