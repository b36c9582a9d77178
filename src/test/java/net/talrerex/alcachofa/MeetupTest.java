/*
 * Base for the server tests: each test class starts one server in a temporary folder with the
 * plugin loaded, feeds it console lines and reads what it printed. Helpers look up players and
 * profiles by name and join players, then let the vote countdown run out. State carries over
 * between the test methods of a class, and they run in method-name order.
 */
package net.talrerex.alcachofa;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.talrerex.alcachofa.managers.profile.Profile;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server with the plugin from target/classes, once a test class, and drives its console. */
@TestMethodOrder(MethodOrderer.MethodName.class)
public abstract class MeetupTest {

    /**
     * One folder for the whole class, so a restart with start() finds the files and data written
     * earlier.
     */
    @TempDir
    static Path folder;
    static CraftServer server;
    /**
     * Everything the server prints goes here and is never cleared; run returns only the part
     * written since it began.
     */
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeAll
    static void startServer() {
        start();
        // Waits 2 seconds so the plugin finishes setup; joins made earlier are refused.
        run("wait 2");
    }

    @AfterAll
    static void stopServer() {
        server.shutdown();
    }

    static void start() {
        // Output goes through an auto-flushing stream, so the text is in the buffer once a line
        // has run.
        server = Main.start(folder.toFile(), new PrintStream(output, true), new File("target/classes"));
    }

    /** Runs console lines and returns what they printed. */
    static String run(String... lines) {
        // The buffer size before the lines run marks where their output starts.
        int from = output.size();
        for (String line : lines) server.execute(line);
        byte[] bytes = output.toByteArray();
        // Decodes only the bytes written since that mark.
        return new String(bytes, from, bytes.length - from, StandardCharsets.UTF_8);
    }

    static void assertPrinted(String output, String... parts) {
        // The failure message is built only on failure and shows the whole output searched.
        for (String part : parts) assertTrue(output.contains(part), () -> "missing \"" + part + "\" in:\n" + output);
    }

    static Player player(String name) {
        return Bukkit.getPlayer(name);
    }

    static Profile profile(String name) {
        // The player is looked up by name first, so the player has to be online.
        return Profile.getProfile(player(name));
    }

    /** The players join and the vote countdown runs out: the game is on. */
    static String startGame(String... names) {
        for (String name : names) run("join " + name);
        // 32 seconds covers the 30-second countdown with margin, so the game is in progress on
        // return.
        return run("wait 32");
    }
}
