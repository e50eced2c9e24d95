/*
 * Exercises the client side through the host. Key presses open and close the waypoint list screen,
 * and clicks on its drawn text toggle, delete and add waypoints. Rendered frames are searched for
 * HUD markers and compass labels, and ClientWaypointCache is compared with the server's stored
 * list. Clicks in the screen only send requests, and the server applies them on its next tick, so
 * the tests run "tick" before reading stored data.
 */
package com.welnoza.eisenwaypoints;

import com.welnoza.eisenwaypoints.client.ClientWaypointCache;
import com.welnoza.eisenwaypoints.waypoint.Waypoint;

import net.minecraft.client.Minecraft;
import net.minecraft.util.StringUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ClientTest extends HostTest {

    /** Where the list screen's name field is at 427x240 GUI pixels. */
    private static final String CLICK_NAME_FIELD = "click 100 214";

    @Test
    public void theKKeyOpensTheListAndEscapeClosesIt() {
        run("join Steve op");
        assertTrue(run("key K").contains("[client] screen GuiWaypointList"));
        assertTrue(run("key ESCAPE").contains("[client] screen closed"));
        assertNull(Minecraft.func_71410_x().field_71462_r);
    }

    @Test
    public void theListScreenTogglesDeletesAndAddsOnTheServer() {
        // Waypoint a is given enabled and b with no flag, so b starts disabled. Only one OFF is
        // drawn, b's. clickText takes the first x drawn, which deletes a, and the stored list
        // still has two entries until the tick.
        run("join Steve op", "console /waypoint give Steve a A 0 64 0 0 FF0000 true",
                "console /waypoint give Steve b B 0 64 0", "tp Steve 7 65 -2", "say Steve /waypoint");
        clickText("OFF");
        clickText("x");
        assertEquals(2, stored("Steve").size());
        run("tick");
        assertNull(stored("Steve", "a"));
        assertTrue(stored("Steve", "b").enabled);

        // The new waypoint takes the player's position of 7, 65, -2. It lands at index 1 because a
        // is gone and b stays first.
        run(CLICK_NAME_FIELD, "type Mina");
        clickText("Adicionar aqui");
        assertNull(Minecraft.func_71410_x().field_71462_r);
        run("tick");
        Waypoint mina = stored("Steve").get(1);
        assertEquals("Mina", mina.name);
        assertEquals(7, mina.x);
        assertEquals(-2, mina.z);
        assertEquals(2, ClientWaypointCache.getWaypoints().size());
        assertEquals("Mina", ClientWaypointCache.getWaypoints().get(1).name);
        assertTrue(ClientWaypointCache.getWaypoints().get(0).enabled);
    }

    @Test
    public void theListScreensArrowsScrollItsRows() {
        run("join Steve op");
        // All ten waypoints sit at the player's position, hence "0m". One click on the down arrow
        // draws W2 at 85,42, the top row where W1 was, and the up arrow restores W1 with the
        // screen still open.
        for (int i = 1; i <= 10; i++) {
            run("say Steve /waypoint add W" + i);
        }
        run("tick", "say Steve /waypoint");
        clickText("v");
        assertTrue(render().contains("[frame] W2 - 0m @85,42"));
        clickText("^");
        assertTrue(Minecraft.func_71410_x().field_71462_r != null);
        assertTrue(render().contains("[frame] W1 - 0m @85,42"));
    }

    @Test
    public void aBlankNameInTheListScreenSendsNothing() {
        // A name of only spaces sends nothing. The screen stays open and the list stays empty even
        // after a tick.
        run("join Steve op", "say Steve /waypoint", CLICK_NAME_FIELD, "type    ");
        clickText("Adicionar aqui");
        run("tick");
        assertTrue(Minecraft.func_71410_x().field_71462_r != null);
        assertTrue(stored("Steve").isEmpty());
    }

    @Test
    public void aQueuedJobForAPlayerWhoLeftIsDropped() {
        // The add request is still queued when the player leaves. The tick after rejoining finds
        // nothing to apply, so nothing is stored.
        run("join Steve op", "say Steve /waypoint", CLICK_NAME_FIELD, "type Mina");
        clickText("Adicionar aqui");
        run("leave Steve", "tick", "join Steve", "tick");
        assertTrue(stored("Steve").isEmpty());
    }

    @Test
    public void theHudDrawsAWaypointInViewWithNameAndDistanceAndOneBehindAtTheEdge() {
        // With yaw 0, Torre lies ahead and is drawn with its name and distance. Atras lies behind,
        // so only its distance is drawn at the edge. Desligado is disabled and not drawn at all.
        run("join Steve op", "console /waypoint give Steve t Torre 0 70 20 0 FF0000 true",
                "console /waypoint give Steve n Atras 0 64 -20 0 00FF00 true",
                "console /waypoint give Steve o Desligado 0 64 10 0 00FF00 false", "look Steve 0 0");
        String frame = render();
        assertTrue(frame, frame.contains("[frame] Torre @"));
        assertTrue(frame, frame.contains("[frame] 21m @"));
        // Behind: the diamond sits at the left margin (x 26), its distance centred under it.
        assertTrue(frame, frame.contains("[frame] 20m @17,"));
        assertFalse(frame, frame.contains("Atras"));
        assertFalse(frame, frame.contains("Desligado"));
    }

    @Test
    public void theCompassShowsTheDirectionsAndAWaypointsBearing() {
        // At yaw 0, S is centred at x 210, and each 90 degrees is 110 pixels: E at 210 - 110 = 100
        // and W at 210 + 110 = 320. N, behind the player, is not drawn. At yaw 180, N takes the
        // centre and Torre's bearing label is gone.
        run("join Steve op", "console /waypoint give Steve t Torre 0 70 20 0 FF0000 true", "look Steve 0 0");
        String frame = render();
        assertTrue(frame, frame.contains("[frame] S @210,2"));
        assertTrue(frame, frame.contains("[frame] E @100,2"));
        assertTrue(frame, frame.contains("[frame] W @320,2"));
        assertFalse(frame, frame.contains("[frame] N @"));
        assertTrue(frame, frame.contains("[frame] Torre (21m) @"));
        run("look Steve 180 0");
        frame = render();
        assertTrue(frame, frame.contains("[frame] N @210,2"));
        assertFalse(frame, frame.contains("Torre (21m)"));
    }

    @Test
    public void onlyWaypointsInTheServerDimensionTheClientWasSentAreDrawn() {
        // Forja is in dimension -1 and is hidden while the player is in 0. After the teleport to
        // -1 the cache records -1, Torre is hidden and Forja drawn. The list screen shows rows
        // from both dimensions.
        run("join Steve op", "console /waypoint give Steve t Torre 0 70 20 0 FF0000 true",
                "console /waypoint give Steve f Forja 0 64 10 -1 00FF00 true", "look Steve 0 0");
        String frame = render();
        assertTrue(frame, frame.contains("Torre"));
        assertFalse(frame, frame.contains("Forja"));
        run("tp Steve 0 64 0 -1");
        assertEquals(-1, ClientWaypointCache.getServerDimension());
        // The client's own entity may hold another id; the one the server sent is what counts.
        Minecraft.func_71410_x().field_71439_g.field_71093_bK = 7;
        frame = render();
        assertFalse(frame, frame.contains("Torre"));
        assertTrue(frame, frame.contains("[frame] Forja @"));
        run("say Steve /waypoint");
        frame = render();
        assertTrue(frame, frame.contains("[frame] Torre @"));
        assertTrue(frame, frame.contains("[frame] Forja - 10m @"));
    }

    @Test
    public void aPlayerWhoLeavesAndJoinsAgainGetsItsWaypointsBackOnTheClient() {
        // The player has a waypoint and is on a one-point route when they leave, and the client's
        // HUD list is then empty. Rejoining sends both back: the waypoint first, and the
        // checkpoint as the second HUD entry, labelled "P [1/1]".
        run("join Steve op", "console /waypoint give Steve t Torre 0 70 20 0 FF0000 true",
                "console /checkpoint create r Volta", "say Steve /checkpoint addpoint r P",
                "console /checkpoint start Steve r", "leave Steve");
        assertTrue(ClientWaypointCache.getHudWaypoints().isEmpty());
        run("join Steve");
        assertEquals("Torre", ClientWaypointCache.getWaypoints().get(0).name);
        assertEquals("P [1/1]", StringUtils.func_76338_a(ClientWaypointCache.getHudWaypoints().get(1).name));
    }

    @Test
    public void theSyncedListMatchesTheStoredOneAfterItsGzipRoundTrip() {
        // The values include non-ASCII names, negative coordinates, dimensions -1 and 7, a colour
        // of 000001 and a disabled flag. Every field must match on both sides after the sync.
        run("join Steve op", "console /waypoint give Steve id-1 Coração 1 -2 3 -1 A1B2C3 true",
                "console /waypoint give Steve id-2 Ünï 4 5 6 7 000001 false");
        for (int i = 0; i < 2; i++) {
            Waypoint server = stored("Steve").get(i);
            Waypoint client = ClientWaypointCache.getWaypoints().get(i);
            assertEquals(server.id, client.id);
            assertEquals(server.name, client.name);
            assertEquals(server.x + "," + server.y + "," + server.z + "," + server.dimension,
                    client.x + "," + client.y + "," + client.z + "," + client.dimension);
            assertEquals(server.color, client.color);
            assertEquals(server.enabled, client.enabled);
            assertEquals(server.source, client.source);
        }
    }

    @Test
    public void theActiveCapStoresNewOnesDisabledRefusesAndResyncsToggleButAlwaysAllowsDisabling() throws Exception {
        // With a cap of one active waypoint, the second add is stored disabled with a warning.
        // Clicking OFF flips the client copy at once, but on the tick the server refuses, sends a
        // message and resyncs the client back to disabled. Turning a waypoint off with /waypoint
        // toggle is still accepted at the cap.
        write(configFile("eisenwaypoints.json"), "{\"maxActiveWaypoints\": 1}");
        restart();
        run("join Steve op", "say Steve /waypoint add Um");
        String out = run("say Steve /waypoint add Dois");
        assertTrue(out, out.contains("[Steve] Waypoint 'Dois' criado, mas você já tem 1 ativos"));
        assertFalse(stored("Steve").get(1).enabled);

        run("say Steve /waypoint");
        clickText("OFF");
        assertTrue(ClientWaypointCache.getWaypoints().get(1).enabled);
        out = run("tick");
        assertTrue(out, out.contains("[Steve] Você já tem 1 waypoints ativos."));
        assertFalse(ClientWaypointCache.getWaypoints().get(1).enabled);
        assertFalse(stored("Steve").get(1).enabled);

        run("key ESCAPE", "say Steve /waypoint toggle " + stored("Steve").get(0).id);
        assertFalse(stored("Steve").get(0).enabled);
    }
}
