/*
 * Carries a snapshot of the stored waypoint list from server to client and hands the decoded list
 * to the client cache.
 */
package com.welnoza.eisenwaypoints.network;

import com.welnoza.eisenwaypoints.client.ClientWaypointCache;
import com.welnoza.eisenwaypoints.waypoint.Waypoint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the player's persisted waypoint list from server to client as gzipped JSON,
 * prefixed with the compressed length.
 */
public class MessageSyncWaypoints implements IMessage {

    private static final Gson GSON = new Gson();
    private static final Type LIST_TYPE = new TypeToken<List<Waypoint>>() {}.getType();

    private List<Waypoint> waypoints;

    public MessageSyncWaypoints() {}

    public MessageSyncWaypoints(List<Waypoint> waypoints) {
        this.waypoints = waypoints;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // A null list serializes as the JSON literal null, which fromBytes reads back as an empty
        // list rather than null.
        byte[] compressed = GzipUtil.gzip(GSON.toJson(waypoints).getBytes(StandardCharsets.UTF_8));
        // The int prefix tells the reader exactly how many compressed bytes to pull before
        // decompressing, so it must be written before the data.
        buf.writeInt(compressed.length);
        buf.writeBytes(compressed);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        byte[] compressed = new byte[buf.readInt()];
        buf.readBytes(compressed);
        String json = new String(GzipUtil.gunzip(compressed), StandardCharsets.UTF_8);
        List<Waypoint> parsed = GSON.fromJson(json, LIST_TYPE);
        waypoints = parsed == null ? new ArrayList<Waypoint>() : parsed;
    }

    public static class Handler implements IMessageHandler<MessageSyncWaypoints, IMessage> {
        @Override
        public IMessage onMessage(MessageSyncWaypoints message, MessageContext ctx) {
            // Every sync carries the full stored list, not a change, because WaypointService.sync
            // reads the whole list each time.
            ClientWaypointCache.updateFrom(message.waypoints);
            return null;
        }
    }
}
