/*
 * Checks the config and the public API. eisenwaypoints.json is written with defaults, and its
 * values change what the HUD draws. A broken file falls back to defaults and is rewritten.
 * EisenWaypointsAPI gives, checks and removes waypoints, with the matching chat messages and
 * client sync.
 */
package com.welnoza.eisenwaypoints;

import com.welnoza.eisenwaypoints.api.EisenWaypointsAPI;
import com.welnoza.eisenwaypoints.client.ClientWaypointCache;
import com.welnoza.eisenwaypoints.config.EisenWaypointsConfig;

import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConfigAndApiTest extends HostTest {

    /**
     * Parsed with a plain Gson, so the test sees what is on disk rather than the config the mod
     * loaded.
     */
    private EisenWaypointsConfig configOnDisk() throws IOException {
        FileReader reader = new FileReader(configFile("eisenwaypoints.json"));
        try {
            return new Gson().fromJson(reader, EisenWaypointsConfig.class);
        } finally {
            reader.close();
        }
    }

    @Test
    public void theConfigIsWrittenWithItsDefaultsAndItsValuesAreUsed() throws Exception {
        EisenWaypointsConfig defaults = configOnDisk();
        assertEquals(10, defaults.maxActiveWaypoints);
        assertEquals(256, defaults.maxRenderDistance);
        assertTrue(defaults.showCompass);

        // The file sets only two keys. After the restart the file on disk has maxActiveWaypoints
        // again at its default of 10. A render distance of 30 keeps Torre, 21m away, and drops
        // Longe, 40 blocks out, and with showCompass false no S label is drawn.
        write(configFile("eisenwaypoints.json"), "{\"maxRenderDistance\": 30, \"showCompass\": false}");
        restart();
        assertEquals(10, configOnDisk().maxActiveWaypoints);
        run("join Steve op", "console /waypoint give Steve t Torre 0 70 20 0 FF0000 true",
                "console /waypoint give Steve l Longe 0 64 40 0 FF0000 true", "look Steve 0 0");
        String frame = render();
        assertTrue(frame, frame.contains("[frame] Torre @"));
        assertFalse(frame, frame.contains("Longe"));
        assertFalse(frame, frame.contains("[frame] S @"));
    }

    @Test
    public void aBrokenConfigFallsBackToDefaults() throws Exception {
        // The JSON is cut off mid-value. Both the loaded config and the file rewritten on disk end
        // up with the defaults.
        write(configFile("eisenwaypoints.json"), "{\"maxActiveWaypoints\": ");
        restart();
        assertEquals(10, EisenWaypointsMod.config.maxActiveWaypoints);
        assertEquals(10, configOnDisk().maxActiveWaypoints);
    }

    @Test
    public void anotherModGivesChecksAndRemovesWaypoints() {
        run("join Steve op");
        // The call without a flag gives a disabled waypoint whose message cites the cap of 10; the
        // call passing true gives one already enabled. A run with no actions only collects the
        // chat those calls printed.
        EisenWaypointsAPI.giveWaypoint(player("Steve"), "torre", "Torre", 0, 70, 20, 0, 0xFF0000);
        EisenWaypointsAPI.giveWaypoint(player("Steve"), "mina", "Mina", 40, 12, -8, 0, 0x00E5FF, true);
        String out = run();
        assertTrue(out, out.contains("[Steve] Novo waypoint disponível: Torre. Use /waypoint para ativá-lo (máx. 10 ativos)."));
        assertTrue(out, out.contains("[Steve] Novo waypoint disponível e já ativado: Mina."));
        assertFalse(stored("Steve", "torre").enabled);
        assertTrue(stored("Steve", "mina").enabled);
        assertTrue(EisenWaypointsAPI.hasWaypoint(player("Steve"), "torre"));

        // The first removal reports true and a repeat reports false, and the client cache drops to
        // the one waypoint left.
        assertTrue(EisenWaypointsAPI.removeWaypoint(player("Steve"), "torre"));
        assertFalse(EisenWaypointsAPI.removeWaypoint(player("Steve"), "torre"));
        assertFalse(EisenWaypointsAPI.hasWaypoint(player("Steve"), "torre"));
        assertEquals(1, ClientWaypointCache.getWaypoints().size());
    }
}
