// Stand-in for Bukkit's LivingEntity (a class here).
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.potion.*;
import org.bukkit.projectiles.ProjectileSource;

public class LivingEntity extends Entity implements ProjectileSource {
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	double health = 20;
	private Player killer;
	private int killerTicks;

	public LivingEntity(EntityType type, Location location, UUID uuid) { super(type, location, uuid); }
	public double getHealth() { return health; }
	/**
	 * Fixed at 20 for every entity here, where Bukkit gives each entity's own maximum.
	 */
	public double getMaxHealth() { return 20; }
	public Player getKiller() { return killer; }
	public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
	public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
	public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
	public boolean addPotionEffect(PotionEffect effect) { return effects.putIfAbsent(effect.getType(), effect) == null; }

	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth());
		this.health = health;
	}

	/**
	 * Only subtracts health here: no EntityDamageEvent is fired and no armor or death handling
	 * happens, unlike Bukkit.
	 */
	public void damage(double amount, Entity source) {
		if (source instanceof Player) {
			killer = (Player) source;
			killerTicks = 100;
		}
		setHealth(Math.max(0, health - amount));
	}

	public void tick() {
		if (killerTicks == 0 || --killerTicks == 0) killer = null;
		for (PotionEffect e : getActivePotionEffects()) {
			if (e.getDuration() <= 1) effects.remove(e.getType());
			else effects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier()));
		}
	}
}
