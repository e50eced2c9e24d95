package com.welnoza.eisenwaypoints.waypoint;

/**
 * One waypoint of a player. Stored in the player's NBT by PlayerWaypointData and sent to the
 * client as JSON by MessageSyncWaypoints, so every field stays public and plain.
 */
public class Waypoint {

    /** PLAYER for waypoints a player created, ADMIN for those given by an admin or another mod. */
    public enum Source { PLAYER, ADMIN }

    public String id;
    public String name;
    public int x, y, z;
    public int dimension;
    public int color;
    public boolean enabled;
    public Source source;

    public Waypoint() {}

    public Waypoint(String id, String name, int x, int y, int z, int dimension, int color,
                    boolean enabled, Source source) {
        this.id = id;
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.dimension = dimension;
        this.color = color;
        this.enabled = enabled;
        this.source = source;
    }
}
