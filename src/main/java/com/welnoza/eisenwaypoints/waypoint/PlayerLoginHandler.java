package com.welnoza.eisenwaypoints.waypoint;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerLoginHandler {

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players can be cast and synced. This sends the stored list on every
        // login, so the client starts from server state.
        if (event.player instanceof EntityPlayerMP) {
            WaypointService.sync((EntityPlayerMP) event.player);
        }
    }
}
