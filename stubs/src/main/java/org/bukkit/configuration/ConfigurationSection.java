// Stand-in for Bukkit's ConfigurationSection (a class here, MemorySection folded in).
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();

	/**
	 * deep is ignored and only direct keys are returned, unlike Bukkit, which also lists nested
	 * paths when deep is true.
	 */
	public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(map.keySet()); }
	public boolean contains(String path) { return get(path) != null; }
	public String getString(String path) { return get(path) == null ? null : get(path).toString(); }
	public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	/**
	 * No defaults are consulted, unlike Bukkit, which falls back to the root's defaults for a
	 * missing path.
	 */
	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) return map.get(path);
		Object section = map.get(path.substring(0, dot));
		return section instanceof ConfigurationSection ? ((ConfigurationSection) section).get(path.substring(dot + 1)) : null;
	}

	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) map.remove(path);
			else map.put(path, value);
			return;
		}
		Object section = map.get(path.substring(0, dot));
		if (!(section instanceof ConfigurationSection)) {
			if (value == null) return;
			map.put(path.substring(0, dot), section = new ConfigurationSection());
		}
		((ConfigurationSection) section).set(path.substring(dot + 1), value);
	}

	public List<String> getStringList(String path) {
		List<String> result = new ArrayList<>();
		if (get(path) instanceof List) for (Object o : (List<?>) get(path)) if (!(o instanceof Map || o instanceof List)) result.add(String.valueOf(o));
		return result;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection ? (ConfigurationSection) get(path) : null;
	}

	protected static ConfigurationSection of(Map<?, ?> values, ConfigurationSection section) {
		for (Map.Entry<?, ?> e : values.entrySet()) section.map.put(e.getKey().toString(), e.getValue() instanceof Map ? of((Map<?, ?>) e.getValue(), new ConfigurationSection()) : e.getValue());
		return section;
	}
}
