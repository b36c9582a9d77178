/*
 * Binds one YAML file in the plugin's data folder to an in-memory configuration. On construction
 * the plugin's bundled resource of the same name is copied out if the file is absent, then the
 * file is loaded. save writes the configuration back and logs an I/O failure instead of throwing.
 */
package net.talrerex.alcachofa.utils.config;

import java.io.File;
import java.io.IOException;

import lombok.Getter;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class FileConfig {

    private final JavaPlugin plugin;
    private final File file;
    @Getter private final FileConfiguration config;

    public FileConfig(JavaPlugin plugin, String name) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), name);
        if (!file.exists()) {
            plugin.saveResource(name, false);
        }
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save " + file.getName() + ": " + e.getMessage());
        }
    }
}
