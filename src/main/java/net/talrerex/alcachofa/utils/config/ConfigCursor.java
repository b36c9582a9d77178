/*
 * Reads and writes a loaded configuration relative to a base path, so callers pass short keys
 * instead of full dotted paths. Every getter and setter joins its key to the base path through
 * resolve and goes straight to the FileConfig's configuration. Changes reach disk only when save
 * is called.
 */
package net.talrerex.alcachofa.utils.config;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

public class ConfigCursor {

    private final FileConfig fileConfig;
    private String path;

    public ConfigCursor(FileConfig fileConfig, String path) {
        this.fileConfig = fileConfig;
        setPath(path);
    }

    /**
     * Strips every trailing dot so resolve never builds a double dot: "arena.." becomes "arena". A
     * null path becomes the empty path, which means the root.
     */
    public void setPath(String path) {
        String trimmed = path == null ? "" : path;
        while (trimmed.endsWith(".")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        this.path = trimmed;
    }

    public Set<String> getKeys() {
        // An empty path lists the root's keys. A path with no section behind it gives an empty set
        // instead of null, so callers can iterate without a check.
        ConfigurationSection section = path.isEmpty() ? fileConfig.getConfig() : fileConfig.getConfig().getConfigurationSection(path);
        return section == null ? Collections.emptySet() : section.getKeys(false);
    }

    public boolean exists(String key) {
        return fileConfig.getConfig().contains(resolve(key));
    }

    public String getString(String key) {
        return fileConfig.getConfig().getString(resolve(key));
    }

    public int getInt(String key) {
        return fileConfig.getConfig().getInt(resolve(key));
    }

    public boolean getBoolean(String key) {
        return fileConfig.getConfig().getBoolean(resolve(key));
    }

    public List<String> getStringList(String key) {
        return fileConfig.getConfig().getStringList(resolve(key));
    }

    public void set(String key, Object value) {
        fileConfig.getConfig().set(resolve(key), value);
    }

    public void save() {
        fileConfig.save();
    }

    /**
     * With path "arena" and key "spawn" this gives "arena.spawn"; at the root the key is used as
     * is.
     */
    private String resolve(String key) {
        return path.isEmpty() ? key : path + "." + key;
    }
}
