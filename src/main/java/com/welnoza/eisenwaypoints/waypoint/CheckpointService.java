/*
 * Tracks each player's progress along a CheckpointRoute, keeping the route id and current point
 * index under two keys in the player's namespace compound. start writes index 0 and stop removes
 * both keys, and both then call sync, which sends the current point or a clear message. Ticker
 * runs check for every online player every fifth server tick. check moves the index forward once
 * the player is within the route radius in the right dimension, ends the route after the last
 * point, and syncs again. resyncRoute re-sends to every online player whose stored route id
 * matches, ignoring case.
 */
package com.welnoza.eisenwaypoints.waypoint;

import com.welnoza.eisenwaypoints.network.MessageSyncCheckpoint;
import com.welnoza.eisenwaypoints.network.PacketHandler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.S29PacketSoundEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;

/**
 * Regra de checkpoints: quem esta em qual rota, em qual ponto, e promocao.
 *
 * O estado fica no namespace do mod no NBT do jogador.
 */
public final class CheckpointService {

    private static final String ROUTE = "CheckpointRoute";
    private static final String INDEX = "CheckpointIndex";

    /** Checagem a cada 5 ticks (~0,25s) em vez de todo tick. */
    private static final int CHECK_INTERVAL_TICKS = 5;

    private CheckpointService() {
    }

    public static String getRouteId(EntityPlayer player) {
        String id = PlayerWaypointData.namespace(player).func_74779_i(ROUTE);
        // An empty stored id is turned into null, so callers only need to test for null.
        return id.isEmpty() ? null : id;
    }

    public static int getIndex(EntityPlayer player) {
        return PlayerWaypointData.namespace(player).func_74762_e(INDEX);
    }

    /** @return null se iniciou, senao mensagem de erro para o admin. */
    public static String start(EntityPlayer player, String routeId) {
        // The store lowercases the id, so any casing finds the route. The id saved below is the
        // route's own id, not the typed one.
        CheckpointRoute route = CheckpointRouteStore.get(routeId);
        if (route == null) {
            return "\u00a7cRota '" + routeId + "' n\u00e3o existe.";
        }
        if (route.points.isEmpty()) {
            return "\u00a7cRota '" + route.id + "' n\u00e3o tem nenhum ponto.";
        }

        NBTTagCompound ns = PlayerWaypointData.namespace(player);
        ns.func_74778_a(ROUTE, route.id);
        // The index is reset even if the player was already on this or another route, so start
        // always begins at the first point.
        ns.func_74768_a(INDEX, 0);

        player.func_145747_a(new ChatComponentText("\u00a76Rota iniciada: \u00a7f" + route.name
                + " \u00a77(" + route.points.size() + " checkpoints)"));
        sync(player);
        return null;
    }

    /** @return true se estava em uma rota. */
    public static boolean stop(EntityPlayer player) {
        NBTTagCompound ns = PlayerWaypointData.namespace(player);
        // This counts as running only if the key exists and holds a non-empty id.
        boolean wasRunning = ns.func_74764_b(ROUTE) && !ns.func_74779_i(ROUTE).isEmpty();
        ns.func_82580_o(ROUTE);
        ns.func_82580_o(INDEX);
        // Once both keys are removed, sync finds no route and sends the clear message.
        sync(player);
        return wasRunning;
    }

    /** Manda para o cliente o checkpoint ativo (ou a limpeza, se nao ha rota). */
    public static void sync(EntityPlayer player) {
        // Only server-side players have a connection to send to, so any other player is ignored.
        if (!(player instanceof EntityPlayerMP)) {
            return;
        }
        EntityPlayerMP mp = (EntityPlayerMP) player;

        String routeId = getRouteId(player);
        CheckpointRoute route = CheckpointRouteStore.get(routeId);
        int index = getIndex(player);

        // This covers a deleted route or an index left past the end after points were removed. The
        // client is cleared, but the NBT stays until check stops the route.
        if (route == null || index < 0 || index >= route.points.size()) {
            PacketHandler.INSTANCE.sendTo(MessageSyncCheckpoint.none(), mp);
            return;
        }
        PacketHandler.INSTANCE.sendTo(new MessageSyncCheckpoint(route, index), mp);
    }

    /** Reemite o checkpoint ativo para quem esta nessa rota. */
    public static void resyncRoute(String routeId) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null) {
            return;
        }
        for (Object o : server.func_71203_ab().field_72404_b) {
            EntityPlayerMP player = (EntityPlayerMP) o;
            // Players with no route give null, which equalsIgnoreCase treats as no match.
            if (routeId.equalsIgnoreCase(getRouteId(player))) {
                sync(player);
            }
        }
    }

    private static void check(EntityPlayerMP player) {
        String routeId = getRouteId(player);
        if (routeId == null) {
            return;
        }
        CheckpointRoute route = CheckpointRouteStore.get(routeId);
        int index = getIndex(player);

        // A rota sumiu ou ja acabou: encerra em silencio.
        if (route == null || index >= route.points.size()) {
            // stop also sends the clear message, so the client marker goes away without any chat
            // text.
            stop(player);
            return;
        }

        CheckpointRoute.Point point = route.points.get(index);
        // In another dimension the player makes no progress and keeps the current point.
        if (point.dimension != player.field_71093_bK) {
            return;
        }

        // The target is the horizontal center of the block at the block's base height. The squared
        // distance is compared with the squared radius, so no square root is taken. For example,
        // with radius 4 the limit is 16, and offsets 3, 2, 1 give 14, so the point counts as
        // reached.
        double dx = (point.x + 0.5D) - player.field_70165_t;
        double dy = point.y - player.field_70163_u;
        double dz = (point.z + 0.5D) - player.field_70161_v;
        if ((dx * dx + dy * dy + dz * dz) > (route.radius * route.radius)) {
            return;
        }

        // On a three-point route, reaching index 1 gives next 2 and the chat line "Checkpoint
        // 2/3". Reaching index 2 gives next 3, which is not below the size, so the route
        // completes.
        int next = index + 1;
        if (next >= route.points.size()) {
            stop(player);
            player.func_145747_a(new ChatComponentText("\u00a76\u00a7lRota conclu\u00edda: \u00a7f"
                    + route.name + "\u00a76!"));
            playSound(player, "random.levelup");
            return;
        }

        // The new index is stored before sync so that the packet carries the next point.
        PlayerWaypointData.namespace(player).func_74768_a(INDEX, next);
        player.func_145747_a(new ChatComponentText("\u00a7aCheckpoint " + next + "/" + route.points.size()
                + " alcan\u00e7ado! \u00a77Pr\u00f3ximo: \u00a7f" + route.points.get(next).name));
        playSound(player, "random.orb");
        sync(player);
    }

    private static void playSound(EntityPlayerMP player, String sound) {
        // The sound packet goes only to this player, at their position with volume and pitch 1.
        player.field_71135_a.func_147359_a(new S29PacketSoundEffect(
                sound, player.field_70165_t, player.field_70163_u, player.field_70161_v, 1.0F, 1.0F));
    }

    /** Escuta ticks do servidor e avanca os checkpoints. */
    public static class Ticker {

        /**
         * The counter belongs to this Ticker instance and counts only END-phase ticks, so a check
         * runs on every fifth counted tick.
         */
        private int ticks;

        @SubscribeEvent
        public void onServerTick(TickEvent.ServerTickEvent event) {
            // Each server tick fires a START and an END event, and skipping one keeps the count at
            // one per tick.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }
            if (++ticks % CHECK_INTERVAL_TICKS != 0) {
                return;
            }

            MinecraftServer server = MinecraftServer.func_71276_C();
            if (server == null) {
                return;
            }
            List<?> players = server.func_71203_ab().field_72404_b;
            // The list is walked by index from last to first, and its size is read once at the
            // start.
            for (int i = players.size() - 1; i >= 0; i--) {
                check((EntityPlayerMP) players.get(i));
            }
        }
    }
}
