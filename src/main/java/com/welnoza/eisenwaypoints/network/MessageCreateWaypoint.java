/*
 * Client-to-server request that carries only a waypoint name. The handler does not build the
 * waypoint itself; it queues a create job under the sender's username, so the waypoint is made
 * from the player's position at the start of the next server tick.
 */
package com.welnoza.eisenwaypoints.network;

import com.welnoza.eisenwaypoints.waypoint.EisenWaypointsQueue;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

public class MessageCreateWaypoint implements IMessage {

    private String name;

    public MessageCreateWaypoint() {}

    public MessageCreateWaypoint(String name) {
        this.name = name;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // A null name goes out as an empty string, which the server trims and then replaces with
        // its default name.
        ByteBufUtils.writeUTF8String(buf, name == null ? "" : name);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        name = ByteBufUtils.readUTF8String(buf);
    }

    public static class Handler implements IMessageHandler<MessageCreateWaypoint, IMessage> {
        @Override
        public IMessage onMessage(MessageCreateWaypoint message, MessageContext ctx) {
            // The username comes from the connection that delivered the packet, not from the
            // payload.
            String username = ctx.getServerHandler().field_147369_b.func_70005_c_();
            EisenWaypointsQueue.enqueueCreate(username, message.name);
            return null;
        }
    }
}
