/*
 * Client-to-server request naming the id of the waypoint to remove. The handler defers the removal
 * to the next server tick through the job queue, keyed by the sender's username.
 */
package com.welnoza.eisenwaypoints.network;

import com.welnoza.eisenwaypoints.waypoint.EisenWaypointsQueue;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

public class MessageDeleteWaypoint implements IMessage {

    private String id;

    public MessageDeleteWaypoint() {}

    public MessageDeleteWaypoint(String id) {
        this.id = id;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // A null id goes out as an empty string so the write never fails.
        ByteBufUtils.writeUTF8String(buf, id == null ? "" : id);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        id = ByteBufUtils.readUTF8String(buf);
    }

    public static class Handler implements IMessageHandler<MessageDeleteWaypoint, IMessage> {
        @Override
        public IMessage onMessage(MessageDeleteWaypoint message, MessageContext ctx) {
            String username = ctx.getServerHandler().field_147369_b.func_70005_c_();
            // Returning null sends no direct reply; the outcome reaches the client through the
            // resync that delete always performs.
            EisenWaypointsQueue.enqueueDelete(username, message.id);
            return null;
        }
    }
}
