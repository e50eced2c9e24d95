package com.welnoza.eisenwaypoints.waypoint;

import com.welnoza.eisenwaypoints.network.MessageSyncDimension;
import com.welnoza.eisenwaypoints.network.PacketHandler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerLoginHandler {

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players can be cast and synced. This sends the stored list, the active
        // checkpoint and the server dimension on every login, so the client starts from server
        // state.
        if (event.player instanceof EntityPlayerMP) {
            WaypointService.sync((EntityPlayerMP) event.player);
            CheckpointService.sync(event.player);
            PacketHandler.INSTANCE.sendTo(new MessageSyncDimension(event.player.field_71093_bK), (EntityPlayerMP) event.player);
        }
    }

    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.player instanceof EntityPlayerMP) {
            PacketHandler.INSTANCE.sendTo(new MessageSyncDimension(event.toDim), (EntityPlayerMP) event.player);
        }
    }
}
