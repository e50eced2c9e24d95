package com.welnoza.eisenwaypoints.client;

import com.welnoza.eisenwaypoints.client.render.CompassHudRenderer;
import com.welnoza.eisenwaypoints.client.render.WaypointHudRenderer;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Client-only setup: key bindings and HUD renderer registration.
 */
public final class ClientSetup {

    /**
     * Not instantiable; holds only the static init entry point.
     */
    private ClientSetup() {}

    public static void init(IEventBus modBus) {
        // The static register listener goes on the mod bus; the instances below go on the separate
        // global Forge bus.
        modBus.addListener(KeyBindings::register);
        MinecraftForge.EVENT_BUS.register(new KeyBindings());
        MinecraftForge.EVENT_BUS.register(new WaypointHudRenderer());
        MinecraftForge.EVENT_BUS.register(new CompassHudRenderer());
    }
}
