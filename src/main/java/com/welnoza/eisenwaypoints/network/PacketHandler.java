/*
 * Owns the mod's single network channel and registers each message type with its handler and the
 * side that receives it.
 */
package com.welnoza.eisenwaypoints.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

public class PacketHandler {

    public static final SimpleNetworkWrapper INSTANCE =
            NetworkRegistry.INSTANCE.newSimpleChannel("eisenwaypoints");

    /**
     * The next discriminator to hand out, incremented once per registration.
     */
    private static int nextId = 0;

    /**
     * Discriminators follow the call order, from 0 for the first registration to 6 for the
     * seventh. Moving or inserting a line shifts every later id, and both ends of the channel must
     * run this same sequence.
     */
    public static void registerMessages() {
        // Server -> Client
        INSTANCE.registerMessage(MessageSyncWaypoints.Handler.class, MessageSyncWaypoints.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(MessageOpenWaypointList.Handler.class, MessageOpenWaypointList.class, nextId++, Side.CLIENT);
        // Client -> Server
        INSTANCE.registerMessage(MessageToggleWaypoint.Handler.class, MessageToggleWaypoint.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(MessageCreateWaypoint.Handler.class, MessageCreateWaypoint.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(MessageDeleteWaypoint.Handler.class, MessageDeleteWaypoint.class, nextId++, Side.SERVER);
        // Server -> Client
        INSTANCE.registerMessage(MessageSyncCheckpoint.Handler.class, MessageSyncCheckpoint.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(MessageSyncDimension.Handler.class, MessageSyncDimension.class, nextId++, Side.CLIENT);
    }
}
