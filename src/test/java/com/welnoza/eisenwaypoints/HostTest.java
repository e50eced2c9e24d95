/*
 * Shared base for the tests. Each test gets a new temporary game folder and a Launcher host on it,
 * with System.out captured so run can return what the host printed. Actions are plain strings
 * handed to host.run. Helpers render frames, click drawn text found in them, write config files
 * and read a player's stored waypoints through PlayerWaypointData. restart builds a new host on
 * the same folder, so files written before it carry over.
 */
package com.welnoza.eisenwaypoints;

import com.welnoza.eisenwaypoints.waypoint.PlayerWaypointData;
import com.welnoza.eisenwaypoints.waypoint.Waypoint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Launcher;

import static org.junit.Assert.assertTrue;

/** Starts the mod in the stand-in host, as the README's start command does, in a fresh game folder. */
public abstract class HostTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected Launcher host;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void startHost() throws Exception {
        console = System.out;
        // Captured as UTF-8 and decoded the same way in run, so names such as Coração compare
        // intact.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        host = new Launcher(folder.getRoot());
    }

    @After
    public void restoreOut() {
        // Puts the real stream back so output after the test is not left in this test's buffer.
        System.setOut(console);
    }

    /** Runs the actions and returns what was printed since the last call. */
    protected String run(String... actions) {
        for (String action : actions) {
            host.run(action);
        }
        String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
        // Cleared after each read, so the next call returns only output printed after it.
        out.reset();
        return printed;
    }

    /** A new host on the same game folder, as after a restart. */
    protected void restart() throws Exception {
        host = new Launcher(folder.getRoot());
    }

    protected File configFile(String name) {
        return new File(folder.getRoot(), "config/eisenwaypoints/" + name);
    }

    protected void write(File file, String text) throws IOException {
        // Creates the folders, so a config file can be written before the host has made them.
        file.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(file);
        stream.write(text.getBytes(StandardCharsets.UTF_8));
        stream.close();
    }

    protected String render() {
        // The render output lists each drawn string as "[frame] text @x,y", which the tests search
        // and clickText parses.
        return run("render " + new File(folder.getRoot(), "frame.png").getPath());
    }

    /** Clicks the client's open screen where it drew the text. */
    protected void clickText(String text) {
        // Takes the first match, which may have negative coordinates, and clicks one pixel right
        // and below it. For example, "[frame] OFF @120,50" becomes "click 121 51".
        Matcher m = Pattern.compile("\\[frame\\] " + Pattern.quote(text) + " @(-?\\d+),(-?\\d+)").matcher(render());
        assertTrue(text + " is drawn", m.find());
        run("click " + (Integer.parseInt(m.group(1)) + 1) + " " + (Integer.parseInt(m.group(2)) + 1));
    }

    protected EntityPlayerMP player(String name) {
        return MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
    }

    protected List<Waypoint> stored(String name) {
        return PlayerWaypointData.getWaypoints(player(name));
    }

    protected Waypoint stored(String name, String id) {
        return PlayerWaypointData.find(player(name), id);
    }
}
