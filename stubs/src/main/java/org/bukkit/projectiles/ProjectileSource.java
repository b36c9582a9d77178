// Stand-in for Bukkit's ProjectileSource.
package org.bukkit.projectiles;

/**
 * No launchProjectile methods here, unlike Bukkit.
 */
public interface ProjectileSource {
}
