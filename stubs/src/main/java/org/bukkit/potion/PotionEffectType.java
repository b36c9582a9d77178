// Stand-in for Bukkit's PotionEffectType.
package org.bukkit.potion;

/**
 * Only two types exist here.
 */
public class PotionEffectType {
	public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
	public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION");
	private final String name;

	private PotionEffectType(String name) { this.name = name; }
	public String getName() { return name; }
}
