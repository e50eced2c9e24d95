/*
 * Server-to-client signal with no payload, whose handler asks the client side to show the waypoint
 * list.
 */
package com.welnoza.eisenwaypoints.network;

import com.welnoza.eisenwaypoints.client.ClientWaypointHandler;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/** Tells the client to open the waypoint list. */
public class MessageOpenWaypointList implements IMessage {

    /**
     * Neither direction writes or reads any bytes, so the arrival of the message is its whole
     * meaning.
     */
    @Override public void toBytes(ByteBuf buf) {}
    @Override public void fromBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<MessageOpenWaypointList, IMessage> {
        @Override
        public IMessage onMessage(MessageOpenWaypointList message, MessageContext ctx) {
            ClientWaypointHandler.openList();
            return null;
        }
    }
}
