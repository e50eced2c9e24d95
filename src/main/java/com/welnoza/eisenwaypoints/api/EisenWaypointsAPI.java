package com.welnoza.eisenwaypoints.api;

import com.welnoza.eisenwaypoints.waypoint.PlayerWaypointData;
import com.welnoza.eisenwaypoints.waypoint.WaypointService;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Public API other mods can call to grant or remove waypoints.
 */
public final class EisenWaypointsAPI {

    /**
     * Only static entry points; this class is never instantiated.
     */
    private EisenWaypointsAPI() {}

    /** Gives a waypoint to a player. */
    public static void giveWaypoint(EntityPlayer player, String id, String name, int x, int y, int z, int dimension, int color) {
        // Uses WaypointService's default active state; the overload below sets it explicitly.
        WaypointService.give(player, id, name, x, y, z, dimension, color);
    }

    /** Gives a waypoint with an explicit active state. */
    public static void giveWaypoint(EntityPlayer player, String id, String name, int x, int y, int z, int dimension, int color, boolean active) {
        WaypointService.give(player, id, name, x, y, z, dimension, color, active);
    }

    /** Removes a waypoint (by id) from a player. */
    public static boolean removeWaypoint(EntityPlayer player, String id) {
        // The returned boolean is whatever WaypointService.removeById reports for this id.
        return WaypointService.removeById(player, id);
    }

    /** Whether the player has a waypoint with the given id. */
    public static boolean hasWaypoint(EntityPlayer player, String id) {
        // A null result from PlayerWaypointData.find means the player has no waypoint with this
        // id.
        return PlayerWaypointData.find(player, id) != null;
    }
}
