/*
 * Client-to-server request to switch one waypoint on or off. The handler only queues the change;
 * the server checks the active cap when the job runs on the next tick.
 */
package com.welnoza.eisenwaypoints.network;

import com.welnoza.eisenwaypoints.waypoint.EisenWaypointsQueue;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

public class MessageToggleWaypoint implements IMessage {

    private String id;
    private boolean enabled;

    public MessageToggleWaypoint() {}

    public MessageToggleWaypoint(String id, boolean enabled) {
        this.id = id;
        this.enabled = enabled;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // The wire order is the id first and then the flag, and fromBytes must read them in that
        // same order.
        ByteBufUtils.writeUTF8String(buf, id == null ? "" : id);
        buf.writeBoolean(enabled);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        id = ByteBufUtils.readUTF8String(buf);
        enabled = buf.readBoolean();
    }

    public static class Handler implements IMessageHandler<MessageToggleWaypoint, IMessage> {
        @Override
        public IMessage onMessage(MessageToggleWaypoint message, MessageContext ctx) {
            // A request the cap rejects still ends in a resync, so the client receives the state
            // the server actually stored.
            String username = ctx.getServerHandler().field_147369_b.func_70005_c_();
            EisenWaypointsQueue.enqueueToggle(username, message.id, message.enabled);
            return null;
        }
    }
}
