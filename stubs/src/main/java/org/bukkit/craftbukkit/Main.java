// Stand-in for CraftBukkit's Main: starts MongoDB (H2 file), the server, its plugins, then reads console lines.
package org.bukkit.craftbukkit;

import java.io.*;
import java.util.*;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.h2.H2Backend;
import org.bukkit.WorldCreator;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.*;

public class Main {
	/**
	 * Takes no options: args is ignored and the current folder becomes the server folder, unlike
	 * CraftBukkit's Main, which parses command-line options.
	 */
	public static void main(String[] args) throws IOException {
		CraftServer server = start(new File(".").getAbsoluteFile(), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; server.isRunning() && (line = in.readLine()) != null; ) server.execute(line);
		server.shutdown();
	}

	public static CraftServer start(File serverFolder, PrintStream out, File... extraPlugins) {
		File pluginsFolder = new File(serverFolder, "plugins");
		pluginsFolder.mkdirs();
		CraftBlock.resetBiomes();
		PrintStream systemOut = System.out;
		System.setOut(out);
		int port = Integer.getInteger("mongo.port", 27017);
		MongoServer mongo = new MongoServer(new H2Backend(new File(serverFolder, "mongo.mv.db").getAbsolutePath()));
		mongo.bind("127.0.0.1", port);
		CraftServer server = new CraftServer(serverFolder, out, () -> {
			mongo.shutdownNow();
			System.setOut(systemOut);
		});
		server.print("MongoDB stand-in listening on 127.0.0.1:" + port);
		if (Boolean.getBoolean("placeholderapi")) server.getPluginManager().addPlugin(PluginClassLoader.builtIn(server, new JavaPlugin() { }, "PlaceholderAPI", pluginsFolder));
		File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		List<File> files = new ArrayList<>(Arrays.asList(jars));
		files.addAll(Arrays.asList(extraPlugins));
		for (File file : files) {
			try {
				server.getPluginManager().addPlugin(PluginClassLoader.load(server, file, pluginsFolder));
			} catch (Throwable e) {
				server.getLogger().log(java.util.logging.Level.SEVERE, "Could not load '" + file + "'", e);
			}
		}
		server.createWorld(new WorldCreator("world"));
		for (Plugin plugin : server.getPluginManager().getPlugins()) {
			try {
				((JavaPlugin) plugin).setEnabled(true);
			} catch (Throwable e) {
				server.getLogger().log(java.util.logging.Level.SEVERE, "Error occurred while enabling " + plugin + " (Is it up to date?)", e);
			}
		}
		server.print("Done");
		return server;
	}
}
