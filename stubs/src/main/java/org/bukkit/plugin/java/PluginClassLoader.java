// Stand-in for Bukkit's PluginClassLoader (parent-first; reads plugin.yml).
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.util.Map;
import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

public final class PluginClassLoader extends URLClassLoader {
	private final Server server;
	private final Map<?, ?> description;
	private final File pluginsFolder;

	private PluginClassLoader(Server server, File file, File pluginsFolder) throws IOException {
		super(new URL[] {file.toURI().toURL()}, server.getClass().getClassLoader());
		try (InputStream in = findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		this.server = server;
		this.pluginsFolder = pluginsFolder;
	}

	public static JavaPlugin load(Server server, File file, File pluginsFolder) throws Exception {
		PluginClassLoader loader = new PluginClassLoader(server, file, pluginsFolder);
		JavaPlugin plugin = Class.forName(String.valueOf(loader.description.get("main")), true, loader).asSubclass(JavaPlugin.class).newInstance();
		if (plugin.getServer() == null) loader.initialize(plugin);
		return plugin;
	}

	public static JavaPlugin builtIn(Server server, JavaPlugin plugin, String name, File pluginsFolder) {
		plugin.init(server, name, "1.0", pluginsFolder, null);
		return plugin;
	}

	void initialize(JavaPlugin plugin) {
		// A missing name or version becomes the text "null" here, where Bukkit rejects such a
		// plugin.yml.
		plugin.init(server, String.valueOf(description.get("name")), String.valueOf(description.get("version")), pluginsFolder, this);
	}
}
