package com.welnoza.eisenwaypoints.client;

import com.welnoza.eisenwaypoints.client.render.CompassHudRenderer;
import com.welnoza.eisenwaypoints.client.render.WaypointHudRenderer;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraftforge.common.MinecraftForge;

/**
 * Client-only setup: key bindings and HUD renderer registration.
 */
public final class ClientSetup {

    /**
     * Not instantiable; holds only the static init entry point.
     */
    private ClientSetup() {}

    public static void init() {
        // The key binding is registered first, since ClientEventHandler reads it. Key input is
        // posted on FML's bus; the HUD overlay events go on the separate global Forge bus.
        KeyBindings.register();
        FMLCommonHandler.instance().bus().register(new ClientEventHandler());
        MinecraftForge.EVENT_BUS.register(new KeyBindings());
        MinecraftForge.EVENT_BUS.register(new WaypointHudRenderer());
        MinecraftForge.EVENT_BUS.register(new CompassHudRenderer());
    }
}
