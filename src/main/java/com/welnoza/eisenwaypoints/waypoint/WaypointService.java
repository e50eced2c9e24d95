/*
 * Server-side operations that change a player's stored waypoints, tell the player the outcome in
 * chat, and then push the stored list back to the client. Storage and the active cap live in
 * PlayerWaypointData; this class picks the defaults and the messages. Every path ends in sync when
 * the player is an EntityPlayerMP.
 */
package com.welnoza.eisenwaypoints.waypoint;

import com.welnoza.eisenwaypoints.EisenWaypointsMod;
import com.welnoza.eisenwaypoints.network.MessageSyncWaypoints;
import com.welnoza.eisenwaypoints.network.PacketHandler;

import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;

/**
 * Waypoint mutations that notify the player and resync the client.
 */
public final class WaypointService {

    private WaypointService() {}

    public static void createAtCurrentPosition(EntityPlayerMP player, String name) {
        // A null or blank name becomes the default name; any other name is trimmed.
        String trimmed = (name == null || name.trim().isEmpty()) ? "Waypoint" : name.trim();
        // Enabled slots are counted before the new waypoint is added. With a cap of 10 and 9
        // enabled, the new waypoint becomes the tenth active one; with 10 enabled, it is stored
        // disabled.
        boolean enableByDefault = PlayerWaypointData.countEnabled(player)
                < EisenWaypointsMod.config.maxActiveWaypoints;
        // Coordinates use Math.floor so that negative positions round down: x = -3.5 gives -4,
        // where a plain cast would give -3.
        Waypoint waypoint = new Waypoint(
                UUID.randomUUID().toString(),
                trimmed,
                (int) Math.floor(player.field_70165_t),
                (int) Math.floor(player.field_70163_u),
                (int) Math.floor(player.field_70161_v),
                player.field_71093_bK,
                0x00E5FF,
                enableByDefault,
                Waypoint.Source.PLAYER);
        // A random UUID id means addOrUpdate always appends here and never replaces an existing
        // entry.
        PlayerWaypointData.addOrUpdate(player, waypoint);
        player.func_145747_a(new ChatComponentText(
                enableByDefault
                        ? "§aWaypoint '" + trimmed + "' criado e ativado."
                        : "§aWaypoint '" + trimmed + "' criado, mas você já tem "
                        + EisenWaypointsMod.config.maxActiveWaypoints + " ativos -- ative-o manualmente depois de desativar outro."));
        // The resync runs after the store, so the client gets the list that includes the new
        // waypoint.
        sync(player);
    }

    public static void toggle(EntityPlayerMP player, String id, boolean enabled) {
        String error = PlayerWaypointData.setEnabled(player, id, enabled,
                EisenWaypointsMod.config.maxActiveWaypoints);
        // The resync runs whether or not the cap rejected the change.
        if (error != null) player.func_145747_a(new ChatComponentText(error));
        sync(player);
    }

    public static void delete(EntityPlayerMP player, String id) {
        boolean removed = PlayerWaypointData.remove(player, id);
        // The chat notice appears only when something was removed, but the client is resynced
        // either way.
        if (removed) player.func_145747_a(new ChatComponentText("§7Waypoint removido."));
        sync(player);
    }

    /**
     * Gives the player an admin waypoint that starts disabled.
     */
    public static void give(EntityPlayer player, String id, String name, int x, int y, int z,
                            int dimension, int color) {
        give(player, id, name, x, y, z, dimension, color, null);
    }

    /**
     * {@code forceActive} non-null sets the enabled state right after the import, subject to the
     * active cap; null leaves the waypoint disabled.
     */
    public static void give(EntityPlayer player, String id, String name, int x, int y, int z,
                            int dimension, int color, Boolean forceActive) {
        // The waypoint is built disabled. If the id already exists, addOrUpdate keeps that entry's
        // stored enabled state, so giving an id again updates its data without changing whether it
        // is active.
        Waypoint waypoint = new Waypoint(id, name, x, y, z, dimension, color, false,
                Waypoint.Source.ADMIN);
        PlayerWaypointData.addOrUpdate(player, waypoint);
        // Only forceActive TRUE can hit the cap and produce an error. FALSE disables the waypoint
        // and returns null, so that case gets the plain "available" message.
        String capError = forceActive != null
                ? PlayerWaypointData.setEnabled(player, id, forceActive.booleanValue(),
                    EisenWaypointsMod.config.maxActiveWaypoints)
                : null;
        String message;
        if (capError != null) {
            message = "§bWaypoint '" + name + "' criado, mas você já tem "
                    + EisenWaypointsMod.config.maxActiveWaypoints
                    + " ativos -- ative-o manualmente depois de desativar outro.";
        } else if (Boolean.TRUE.equals(forceActive)) {
            message = "§bNovo waypoint disponível e já ativado: §f" + name + "§b.";
        } else {
            message = "§bNovo waypoint disponível: §f" + name + "§b. Use /waypoint para ativá-lo (máx. "
                    + EisenWaypointsMod.config.maxActiveWaypoints + " ativos).";
        }
        player.func_145747_a(new ChatComponentText(message));
        // Only EntityPlayerMP can receive the sync packet; other players are changed in storage
        // only.
        if (player instanceof EntityPlayerMP) {
            sync((EntityPlayerMP) player);
        }
    }

    /**
     * Removes the waypoint with the given id and resyncs if anything was removed.
     * Returns whether anything was removed.
     */
    public static boolean removeById(EntityPlayer player, String id) {
        boolean removed = PlayerWaypointData.remove(player, id);
        // No resync is sent when nothing was removed.
        if (removed && player instanceof EntityPlayerMP) {
            sync((EntityPlayerMP) player);
        }
        return removed;
    }

    public static void sync(EntityPlayerMP player) {
        // The list is read fresh from storage, so the packet reflects everything saved up to this
        // call.
        List<Waypoint> waypoints = PlayerWaypointData.getWaypoints(player);
        PacketHandler.INSTANCE.sendTo(new MessageSyncWaypoints(waypoints), player);
    }
}
