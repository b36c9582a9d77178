/*
 * Provides player helpers: choosing a random scatter point within the current border size, and
 * resolving which player caused a damage event, either directly or through a projectile they shot.
 */
package net.talrerex.alcachofa.utils;

import java.security.SecureRandom;

import net.talrerex.alcachofa.Meetup;
import net.talrerex.alcachofa.managers.game.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.projectiles.ProjectileSource;

public class PlayerUtils {

    public static Location getScatterLocation() {
        final SecureRandom random = new SecureRandom();
        final GameManager gameManager = Meetup.getInstance().getGameManager();

        // nextInt(2*size) yields 0 to 2*size-1, and subtracting size centres it. For example, size
        // 100 gives -100 to 99. nextInt needs a positive bound, so the size must be at least 1.
        final int x = random.nextInt(gameManager.getBorderSize() * 2) - gameManager.getBorderSize();
        final int z = random.nextInt(gameManager.getBorderSize() * 2) - gameManager.getBorderSize();
        // One above the highest block puts the player on the surface rather than inside it.
        return new Location(Bukkit.getWorld(gameManager.getWorldName()), x, (Bukkit.getWorld(gameManager.getWorldName()).getHighestBlockYAt(x, z) + 1), z);
    }

    /**
     * Returns null for non-entity damage, for a damager that is neither a player nor a player-shot
     * projectile, or, with ignoreSelf, when the victim is the attacker, such as someone hit by
     * their own arrow.
     */
    public static Player getAttacker(final EntityDamageEvent entityDamageEvent, final boolean ignoreSelf) {
        Player attacker = null;

        if (!(entityDamageEvent instanceof EntityDamageByEntityEvent)) {
            return null;
        }

        EntityDamageByEntityEvent event = (EntityDamageByEntityEvent) entityDamageEvent;
        Entity damager = event.getDamager();

        if (event.getDamager() instanceof Player) {
            attacker = (Player) damager;
        } else if (event.getDamager() instanceof Projectile) {
            final Projectile projectile = (Projectile) damager;
            final ProjectileSource shooter = projectile.getShooter();

            if (shooter instanceof Player) {
                attacker = (Player)shooter;
            }
        }

        if (attacker != null && ignoreSelf && event.getEntity().equals(attacker)) {
            attacker = null;
        }

        return attacker;
    }

}
