/*
 * Sends the server-side dimension number of a player to the client, which stores it in
 * ClientWaypointCache when the Handler runs.
 */
package com.welnoza.eisenwaypoints.network;

import com.welnoza.eisenwaypoints.client.ClientWaypointCache;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * Servidor -> cliente. Informa ao cliente a dimensao do servidor.
 */
public class MessageSyncDimension implements IMessage {

    private int dimension;

    public MessageSyncDimension() {
    }

    public MessageSyncDimension(int dimension) {
        this.dimension = dimension;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // The whole payload is one int, and fromBytes reads it back the same way.
        buf.writeInt(dimension);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        dimension = buf.readInt();
    }

    public static class Handler implements IMessageHandler<MessageSyncDimension, IMessage> {
        @Override
        public IMessage onMessage(MessageSyncDimension message, MessageContext ctx) {
            ClientWaypointCache.setServerDimension(message.dimension);
            return null;
        }
    }
}
