// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.*;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private boolean isEnabled;
	private Server server;
	private String name, version;
	private File dataFolder;
	private PluginClassLoader loader;
	private Logger logger;

	public JavaPlugin() {
		// Other class loaders are accepted here, leaving init to PluginClassLoader.builtIn, where
		// Bukkit's constructor throws IllegalStateException.
		if (getClass().getClassLoader() instanceof PluginClassLoader) ((PluginClassLoader) getClass().getClassLoader()).initialize(this);
	}

	final void init(Server server, String name, String version, File pluginsFolder, PluginClassLoader loader) {
		this.server = server;
		this.name = name;
		this.version = version;
		this.dataFolder = new File(pluginsFolder, name);
		this.loader = (PluginClassLoader) loader;
		logger = new Logger(name, null) {
			public void log(LogRecord record) {
				record.setMessage("[" + name + "] " + record.getMessage());
				super.log(record);
			}
		};
		logger.setParent(server.getLogger());
	}

	public final File getDataFolder() { return dataFolder; }
	public final Server getServer() { return server; }
	public final boolean isEnabled() { return isEnabled; }
	public final Logger getLogger() { return logger; }
	public final String getName() { return name; }
	public String toString() { return name + " v" + version; }
	public void onEnable() { }
	public void onDisable() { }

	public void saveResource(String resourcePath, boolean replace) {
		File outFile = new File(dataFolder, resourcePath);
		try (InputStream in = loader.findResource(resourcePath) == null ? null : loader.findResource(resourcePath).openStream()) {
			if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
			outFile.getParentFile().mkdirs();
			if (!outFile.exists() || replace) Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			else logger.warning("Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
		} catch (IOException ex) {
			logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, ex);
		}
	}

	/**
	 * Public here and logs the change itself; in Bukkit this is protected and the plugin loader
	 * does the logging.
	 */
	public final void setEnabled(boolean enabled) {
		if (isEnabled == enabled) return;
		isEnabled = enabled;
		server.getLogger().info("[" + name + "] " + (enabled ? "Enabling " : "Disabling ") + this);
		if (enabled) onEnable();
		else onDisable();
	}
}
