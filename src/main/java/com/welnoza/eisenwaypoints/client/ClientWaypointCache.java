package com.welnoza.eisenwaypoints.client;

import com.welnoza.eisenwaypoints.waypoint.Waypoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Client-side cache of the local player's waypoints.
 */
public final class ClientWaypointCache {

    /**
     * Readers always get a whole list, because updates replace this reference instead of changing
     * the list in place.
     */
    private static volatile List<Waypoint> waypoints = new ArrayList<Waypoint>();
    /** The active route's next point as the server synced it, or null. */
    private static volatile Waypoint checkpoint;
    /** The player's dimension id on the server, which is what waypoints hold. */
    private static volatile int serverDimension;

    private ClientWaypointCache() {}

    public static void updateFrom(List<Waypoint> newWaypoints) {
        // Copies the caller's list so later changes to it never reach the cache; null becomes an
        // empty list.
        waypoints = newWaypoints == null ? new ArrayList<Waypoint>() : new ArrayList<Waypoint>(newWaypoints);
    }

    public static List<Waypoint> getWaypoints() {
        // A read-only view, so callers that edit the list must copy it first, as GuiWaypointList
        // does.
        return Collections.unmodifiableList(waypoints);
    }

    /** The waypoints plus the synced checkpoint, for the HUD. */
    public static List<Waypoint> getHudWaypoints() {
        List<Waypoint> result = new ArrayList<Waypoint>(waypoints);
        Waypoint current = checkpoint;
        if (current != null) result.add(current);
        return result;
    }

    public static void setCheckpoint(Waypoint newCheckpoint) {
        checkpoint = newCheckpoint;
    }

    public static void setServerDimension(int dimension) {
        serverDimension = dimension;
    }

    public static int getServerDimension() {
        return serverDimension;
    }

    public static void clear() {
        waypoints = new ArrayList<Waypoint>();
        checkpoint = null;
    }
}
