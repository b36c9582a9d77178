// Stand-in for Bukkit's YamlConfiguration, on snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.*;

public class YamlConfiguration extends FileConfiguration {
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String dump = new Yaml(options).dump(plain(this));
		return dump.equals("{}\n") ? "" : dump;
	}

	private static Map<String, Object> plain(ConfigurationSection section) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (String key : section.getKeys(false)) {
			Object value = section.get(key);
			out.put(key, value instanceof ConfigurationSection ? plain((ConfigurationSection) value) : value);
		}
		return out;
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			Object input = file.exists() ? new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8")) : null;
			// A file whose top level is not a map loads as empty with no log entry, whereas Bukkit
			// reports it as invalid.
			if (input instanceof Map) of((Map<?, ?>) input, config);
		} catch (Exception ex) {
			Bukkit.getServer().getLogger().log(Level.SEVERE, "Cannot load " + file, ex);
		}
		return config;
	}
}
