/*
 * Covers /waypoint and its /wp alias: adding at the player's position, toggling, deleting and
 * listing, plus the op-only give and remove. The tests check argument parsing, defaults, op and
 * console refusals, and mostly also that ClientWaypointCache follows the server list.
 */
package com.welnoza.eisenwaypoints;

import com.welnoza.eisenwaypoints.client.ClientWaypointCache;
import com.welnoza.eisenwaypoints.waypoint.Waypoint;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WaypointCommandTest extends HostTest {

    @Test
    public void addStoresTheFlooredPositionAndDimensionEnabled() {
        // Worked number: the teleport to 10.5, 64, -3.2 in dimension -1 is stored as 10, 64, -4.
        // The two-word name is kept whole.
        String out = run("join Steve op", "tp Steve 10.5 64 -3.2 -1", "say Steve /waypoint add Casa Velha");
        assertTrue(out, out.contains("[Steve] Waypoint 'Casa Velha' criado e ativado."));
        Waypoint w = stored("Steve").get(0);
        assertEquals("Casa Velha", w.name);
        assertEquals(10, w.x);
        assertEquals(64, w.y);
        assertEquals(-4, w.z);
        assertEquals(-1, w.dimension);
        assertTrue(w.enabled);
        assertEquals(Waypoint.Source.PLAYER, w.source);
        assertEquals(w.id, ClientWaypointCache.getWaypoints().get(0).id);
    }

    @Test
    public void delRemovesAndToggleFlips() {
        // Waypoint a starts enabled and b disabled. The toggles turn a off and b on, then a is
        // deleted, leaving only b, enabled, on both sides.
        run("join Steve op", "console /waypoint give Steve a A 0 64 0 0 FF0000 true",
                "console /waypoint give Steve b B 0 64 0");
        String out = run("say Steve /waypoint toggle a", "say Steve /waypoint toggle b", "say Steve /waypoint del a");
        assertTrue(out, out.contains("[Steve] Waypoint removido."));
        assertNull(stored("Steve", "a"));
        assertTrue(stored("Steve", "b").enabled);
        assertEquals(1, ClientWaypointCache.getWaypoints().size());
        assertTrue(ClientWaypointCache.getWaypoints().get(0).enabled);
    }

    @Test
    public void unknownIdForToggleAndDelChangesNothing() {
        run("join Steve op", "say Steve /waypoint add Casa");
        // An unknown id gets the not-found reply from toggle and del, and nothing is removed.
        String out = run("say Steve /waypoint toggle nada", "say Steve /waypoint del nada");
        assertTrue(out, out.contains("[Steve] Waypoint não encontrado."));
        assertFalse(out, out.contains("removido"));
        assertEquals(1, stored("Steve").size());
    }

    @Test
    public void listShowsOwnWaypointsAndAnOpSeesAnotherPlayers() {
        // The op passes "alex" in lower case and still gets the other player's list.
        run("join Steve op", "join Alex", "console /waypoint give Alex m Mina 1 2 3 -1 00FF00 false");
        assertTrue(run("say Steve /waypoint list").contains("[Steve] Nenhum waypoint."));
        assertTrue(run("say Alex /waypoint list").contains("[Alex] [OFF] Mina (id=m, 1,2,3 dim=-1)"));
        assertTrue(run("say Steve /waypoint list alex").contains("[Steve] [OFF] Mina (id=m, 1,2,3 dim=-1)"));
    }

    @Test
    public void giveTakesDimensionColourAndActiveFlagAndRemoveTakesItBack() {
        run("join Steve op", "tp Steve 0 64 0 -1");
        // A colour with a leading # is parsed, and "on" counts as an active flag. The explicit
        // dimension 1 wins over the player's current dimension -1.
        String out = run("console /waypoint give Steve t Torre 5 70 -5 1 #FF0000 on");
        assertTrue(out, out.contains("[Steve] Novo waypoint disponível e já ativado: Torre."));
        assertTrue(out, out.contains("[console] Waypoint 'Torre' dado a Steve."));
        Waypoint w = stored("Steve", "t");
        assertEquals(1, w.dimension);
        assertEquals(0xFF0000, w.color);
        assertTrue(w.enabled);
        assertEquals(Waypoint.Source.ADMIN, w.source);

        // With only coordinates given, the dimension comes from where the target stands (-1), the
        // colour defaults to 00E5FF and the waypoint starts disabled.
        run("console /waypoint give Steve d Default 1 1 1");
        assertEquals(-1, stored("Steve", "d").dimension);
        assertEquals(0x00E5FF, stored("Steve", "d").color);
        assertFalse(stored("Steve", "d").enabled);

        out = run("console /waypoint remove Steve t", "console /waypoint remove Steve t");
        assertTrue(out, out.contains("[console] Waypoint removido de Steve."));
        assertTrue(out, out.contains("[console] Esse jogador não tinha esse waypoint."));
        assertEquals(1, ClientWaypointCache.getWaypoints().size());
    }

    @Test
    public void giveOnAnExistingIdKeepsItsEnabledState() {
        // Giving an existing id replaces its name and position but keeps it enabled, although the
        // second give has no flag.
        run("join Steve op", "console /waypoint give Steve t Torre 0 64 0 0 FF0000 true",
                "console /waypoint give Steve t Farol 9 9 9");
        Waypoint w = stored("Steve", "t");
        assertEquals("Farol", w.name);
        assertEquals(9, w.x);
        assertTrue(w.enabled);
        assertEquals(1, stored("Steve").size());
    }

    @Test
    public void giveRejectsBadNumbersAndActiveFlagButNotABadColour() {
        run("join Steve op");
        // A bad coordinate and a bad active flag each refuse the whole give, so nothing is stored.
        // A bad colour, "zzz", is accepted and falls back to the default colour.
        String out = run("console /waypoint give Steve t Torre x 64 0", "console /waypoint give Steve t Torre 0 64 0 0 FF0000 talvez");
        assertTrue(out, out.contains("[console] Coordenada/dimensão inválida: x"));
        assertTrue(out, out.contains("[console] Valor de 'ativo' inválido: talvez"));
        assertTrue(stored("Steve").isEmpty());
        run("console /waypoint give Steve t Torre 0 64 0 0 zzz");
        assertEquals(0x00E5FF, stored("Steve", "t").color);
    }

    @Test
    public void noArgumentOpensTheListOnThePlayersClientAndGivesTheConsoleTheUsage() {
        run("join Steve op");
        assertTrue(run("say Steve /wp").contains("[client] screen GuiWaypointList"));
        assertTrue(run("console /waypoint").contains("[console] Use: /waypoint add <nome>"));
    }

    @Test
    public void aPlayerWhoIsNotOpIsRefusedTheAdminSubcommands() {
        run("join Steve op", "join Alex", "console /waypoint give Steve t Torre 0 64 0");
        // Three op-only /waypoint subcommands get their own refusal, counted as the pieces of a
        // split minus one. /checkpoint is refused by the game's general permission message
        // instead.
        String out = run("say Alex /waypoint give Alex x X 0 0 0", "say Alex /waypoint remove Steve t",
                "say Alex /waypoint list Steve", "say Alex /checkpoint list");
        assertEquals(3, out.split("\\[Alex\\] Apenas operadores podem usar este subcomando.", -1).length - 1);
        assertTrue(out, out.contains("[Alex] Você não tem permissão para usar este comando."));
        assertTrue(stored("Alex").isEmpty());
        assertEquals(1, stored("Steve").size());
    }

    @Test
    public void theConsoleCannotAdd() {
        // The console cannot add, since adding needs a player's position.
        assertTrue(run("console /waypoint add Casa").contains("[console] Use este comando pelo jogo, não pelo console."));
    }
}
