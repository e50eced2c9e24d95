/*
 * Drives /checkpoint end to end through the host. The op player builds routes by teleporting and
 * adding points, then starts them, moves and ticks. Each test checks the chat, the sounds, the
 * rendered HUD frames and the progress that CheckpointService holds. The last test covers
 * routes.json across restarts, including a hand-written file and an unreadable one. run returns
 * only what was printed since its previous call, so each check sees only the actions just
 * performed.
 */
package com.welnoza.eisenwaypoints;

import com.welnoza.eisenwaypoints.waypoint.CheckpointService;

import java.nio.file.Files;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CheckpointTest extends HostTest {

    /**
     * Builds route r1 with points at x 10 and x 20 (y 64, z 0), then puts the player back at the
     * origin and turns them so the HUD has the points in view.
     */
    private void routeOfTwoPoints() {
        run("join Steve op", "say Steve /checkpoint create r1 Volta",
                "tp Steve 10 64 0", "say Steve /checkpoint addpoint r1 Primeiro",
                "tp Steve 20 64 0", "say Steve /checkpoint addpoint r1 Segundo",
                "tp Steve 0 64 0", "look Steve -90 0");
    }

    @Test
    public void aRouteAdvancesAtEachPointAndCompletesAtTheLast() {
        routeOfTwoPoints();
        // At the origin the player is 10 blocks from the first point, so five ticks must not
        // report it as reached.
        String out = run("say Steve /checkpoint start Steve r1", "tick 5");
        assertTrue(out, out.contains("[Steve] Rota iniciada: Volta (2 checkpoints)"));
        assertFalse(out, out.contains("alcançado"));
        String frame = render();
        assertTrue(frame, frame.contains("[frame] Primeiro [1/2] @"));
        // The next point is drawn twice in the frame: once with its index and once with its
        // distance in brackets, like the compass label in the client tests.
        assertTrue(frame, frame.contains("[frame] Primeiro [1/2] (11m) @"));

        // Reaching a point that is not the last advances the index and plays random.orb; the last
        // one plays random.levelup and clears the player's route.
        out = run("tp Steve 10 64 0", "tick 5");
        assertTrue(out, out.contains("[Steve] Checkpoint 1/2 alcançado! Próximo: Segundo"));
        assertTrue(out, out.contains("[Steve] sound random.orb"));
        assertTrue(render().contains("[frame] Segundo [2/2] @"));

        out = run("tp Steve 20 64 0", "tick 5");
        assertTrue(out, out.contains("[Steve] Rota concluída: Volta!"));
        assertTrue(out, out.contains("[Steve] sound random.levelup"));
        assertFalse(render().contains("[2/2]"));
        assertNull(CheckpointService.getRouteId(player("Steve")));
    }

    @Test
    public void aPointInAnotherDimensionOrOutOfItsRadiusIsNotReachedAndADeletedRouteEndsSilently() {
        routeOfTwoPoints();
        run("say Steve /checkpoint start Steve r1");
        // The first move keeps the point's x, y and z but is in dimension -1; the second stays in
        // dimension 0 but at 13.5, 64, 3.5. Neither counts as reaching the point, so the index
        // stays 0.
        String out = run("tp Steve 10 64 0 -1", "tick 5", "tp Steve 13.5 64 3.5 0", "tick 5");
        assertFalse(out, out.contains("alcançado"));
        assertEquals(0, CheckpointService.getIndex(player("Steve")));

        // A point added to the route reaches its players at once, and so does its deletion.
        run("say Steve /checkpoint addpoint r1 Terceiro", "look Steve 135 0");
        assertTrue(render().contains("[frame] Primeiro [1/3] @"));
        // The upper-case "R1" still deletes route r1, and the HUD drops the point right away.
        assertTrue(run("say Steve /checkpoint delete R1").contains("[Steve] Rota 'R1' removida."));
        assertFalse(render().contains("Primeiro"));
        // Once the route is deleted, the ticker ends the player's progress without printing any
        // route message.
        out = run("tick 5");
        assertFalse(out, out.contains("Rota"));
        assertNull(CheckpointService.getRouteId(player("Steve")));
    }

    @Test
    public void routeErrorsGoToTheSender() {
        // An empty route created by the console sets up each error case, and every reply must
        // reach whoever sent the command. The cases are an id that differs only in case, a console
        // addpoint, addpoint or start on a missing route, start on a route with no points, and
        // stop for a player on no route.
        run("join Steve op", "console /checkpoint create vazia Vazia");
        String out = run("console /checkpoint create VAZIA Outra", "console /checkpoint addpoint vazia P",
                "say Steve /checkpoint addpoint nada P", "console /checkpoint start Steve nada",
                "console /checkpoint start Steve vazia", "console /checkpoint stop Steve");
        assertTrue(out, out.contains("[console] Já existe uma rota com o id 'VAZIA'."));
        assertTrue(out, out.contains("[console] Use este comando pelo jogo, não pelo console."));
        assertTrue(out, out.contains("[Steve] Rota 'nada' não existe."));
        assertTrue(out, out.contains("[console] Rota 'nada' não existe."));
        assertTrue(out, out.contains("[console] Rota 'vazia' não tem nenhum ponto."));
        assertTrue(out, out.contains("[console] Steve não estava em nenhuma rota."));
    }

    @Test
    public void routesJsonRoundTripsIgnoresCaseInIdsAndDropsEntriesWithoutAnId() throws Exception {
        routeOfTwoPoints();
        // After the restart, the list comes from the routes.json written by addpoint's save.
        restart();
        assertTrue(run("console /checkpoint list").contains("[console] Volta (id=r1, 2 pontos)"));

        // Written by hand: the entry without an id is dropped on load. The route keeps the id
        // "Serra" as written, yet "start SERRA" finds it.
        write(configFile("routes.json"), "[{\"id\": \"Serra\", \"name\": \"Serra\", \"points\": "
                + "[{\"name\": \"Topo\", \"x\": 1, \"y\": 64, \"z\": 1, \"dimension\": 0}]}, {\"name\": \"Sem id\"}]");
        restart();
        String out = run("console /checkpoint list");
        assertTrue(out, out.contains("[console] Serra (id=Serra, 1 pontos)"));
        assertFalse(out, out.contains("Sem id"));
        run("join Steve op");
        assertTrue(run("console /checkpoint start Steve SERRA").contains("[Steve] Rota iniciada: Serra"));
        assertEquals("Serra", CheckpointService.getRouteId(player("Steve")));

        // An unreadable file is kept aside rather than overwritten by the next save.
        write(configFile("routes.json"), "[{\"id\": \"Serra\"},]x");
        restart();
        run("console /checkpoint create nova Nova");
        assertTrue(run("console /checkpoint list").contains("[console] Nova (id=nova, 0 pontos)"));
        assertEquals("[{\"id\": \"Serra\"},]x", new String(Files.readAllBytes(
                configFile("routes.json.bak").toPath()), "UTF-8"));
    }
}
