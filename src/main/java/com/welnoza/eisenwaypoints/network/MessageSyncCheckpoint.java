/*
 * Sends a player's next checkpoint from server to client, either as an inactive flag alone or as a
 * flag followed by label, coordinates, dimension and color. The route-and-index constructor builds
 * the message on the server, and toBytes and fromBytes move the same fields in the same order. The
 * Handler turns an active message into a Waypoint stored in the client cache, or clears that slot
 * with null.
 */
package com.welnoza.eisenwaypoints.network;

import com.welnoza.eisenwaypoints.client.ClientWaypointCache;
import com.welnoza.eisenwaypoints.waypoint.CheckpointRoute;
import com.welnoza.eisenwaypoints.waypoint.Waypoint;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * Servidor -> cliente. Sincroniza o PROXIMO checkpoint ativo do jogador.
 *
 * active=false limpa o checkpoint do cliente. So o proximo ponto viaja, nao a
 * rota inteira.
 */
public class MessageSyncCheckpoint implements IMessage {

    private boolean active;
    private String label;
    private int x, y, z, dimension, color;

    public MessageSyncCheckpoint() {
    }

    /**
     * The index must fall inside route.points, because get(index) throws otherwise. The caller
     * checks the range before building the message.
     */
    public MessageSyncCheckpoint(CheckpointRoute route, int index) {
        CheckpointRoute.Point point = route.points.get(index);
        this.active = true;
        // The label gets a 1-based position suffix. For example, index 0 on a three-point route
        // appends "[1/3]" after the point name.
        this.label = point.name + " \u00a77[" + (index + 1) + "/" + route.points.size() + "]";
        this.x = point.x;
        this.y = point.y;
        this.z = point.z;
        this.dimension = point.dimension;
        this.color = route.color;
    }

    /**
     * The no-argument constructor leaves active false, so this message only clears the client
     * checkpoint.
     */
    public static MessageSyncCheckpoint none() {
        return new MessageSyncCheckpoint();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // When active is false, nothing follows the flag, so fromBytes must stop after the same
        // flag to keep reading aligned.
        buf.writeBoolean(active);
        if (!active) {
            return;
        }
        ByteBufUtils.writeUTF8String(buf, label);
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
        buf.writeInt(dimension);
        buf.writeInt(color);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The reads mirror toBytes field for field, so changing one side's order breaks decoding.
        active = buf.readBoolean();
        if (!active) {
            return;
        }
        label = ByteBufUtils.readUTF8String(buf);
        x = buf.readInt();
        y = buf.readInt();
        z = buf.readInt();
        dimension = buf.readInt();
        color = buf.readInt();
    }

    public static class Handler implements IMessageHandler<MessageSyncCheckpoint, IMessage> {

        @Override
        public IMessage onMessage(MessageSyncCheckpoint message, MessageContext ctx) {
            // Every checkpoint uses the same fixed id "__checkpoint", and a new one replaces the
            // previous cache entry.
            ClientWaypointCache.setCheckpoint(message.active
                    ? new Waypoint("__checkpoint", message.label, message.x, message.y, message.z,
                            message.dimension, message.color, true, Waypoint.Source.ADMIN)
                    : null);
            return null;
        }
    }
}
