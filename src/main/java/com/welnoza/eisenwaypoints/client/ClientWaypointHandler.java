package com.welnoza.eisenwaypoints.client;

import com.welnoza.eisenwaypoints.client.gui.GuiWaypointList;

import net.minecraft.client.Minecraft;

/** Client-side waypoint actions. */
public final class ClientWaypointHandler {

    private ClientWaypointHandler() {}

    /** Opens the waypoint list screen. */
    public static void openList() {
        // Each call builds a new GuiWaypointList, and its func_73866_w_ copies the cache.
        Minecraft.func_71410_x().func_147108_a(new GuiWaypointList());
    }
}
