/*
 * Wires the mod into the FML lifecycle. Pre-init loads the settings and the checkpoint routes from
 * one per-mod folder, registers the network messages and lets the sided proxy prepare. Init
 * registers the job queue, the login handler and the checkpoint ticker on FML's bus, and each
 * server start adds the two commands. The static config field is only set in preInit, so anything
 * that reads it must run after that.
 */
package com.welnoza.eisenwaypoints;

import com.welnoza.eisenwaypoints.command.CommandCheckpoint;
import com.welnoza.eisenwaypoints.command.CommandWaypoint;
import com.welnoza.eisenwaypoints.config.EisenWaypointsConfig;
import com.welnoza.eisenwaypoints.network.PacketHandler;
import com.welnoza.eisenwaypoints.proxy.CommonProxy;
import com.welnoza.eisenwaypoints.waypoint.CheckpointRouteStore;
import com.welnoza.eisenwaypoints.waypoint.CheckpointService;
import com.welnoza.eisenwaypoints.waypoint.EisenWaypointsQueue;
import com.welnoza.eisenwaypoints.waypoint.PlayerLoginHandler;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

import java.io.File;

@Mod(modid = EisenWaypointsMod.MODID, name = "EisenWaypoints", version = "1.0")
public class EisenWaypointsMod {

    public static final String MODID = "eisenwaypoints";

    /**
     * Each preInit replaces this with the newly loaded config. The tests read it after a restart
     * to see what the loader settled on.
     */
    public static EisenWaypointsConfig config;

    /**
     * FML fills this per side: ClientProxy overrides init to run the client setup, and CommonProxy
     * serves a dedicated server.
     */
    @SidedProxy(clientSide = "com.welnoza.eisenwaypoints.proxy.ClientProxy",
            serverSide = "com.welnoza.eisenwaypoints.proxy.CommonProxy")
    public static CommonProxy proxy;

    /** Config and routes live in config/eisenwaypoints/. */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Both loaders get the same folder, so eisenwaypoints.json and routes.json sit side by
        // side, which is where the tests' configFile looks for them.
        File configDir = new File(event.getModConfigurationDirectory(), MODID);
        config = EisenWaypointsConfig.load(configDir);
        CheckpointRouteStore.load(configDir);
        // Messages are registered during pre-init, which comes before any server starts or any
        // player can connect and send one.
        PacketHandler.registerMessages();
        proxy.preInit();
    }

    /** Tick and player events are posted on FML's bus in 1.7.10, not on Forge's. */
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        FMLCommonHandler.instance().bus().register(new EisenWaypointsQueue());
        FMLCommonHandler.instance().bus().register(new PlayerLoginHandler());
        // The delete branch of /checkpoint relies on this ticker to end the routes of players who
        // were still on a deleted route.
        FMLCommonHandler.instance().bus().register(new CheckpointService.Ticker());
        proxy.init();
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // Commands are added on every server start, so each new server gets fresh command
        // instances.
        event.registerServerCommand(new CommandWaypoint());
        event.registerServerCommand(new CommandCheckpoint());
    }
}
