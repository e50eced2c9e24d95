/*
 * Reacts to two client events: a key input opens GuiWaypointList when func_151468_f on
 * openWaypointList returns true, and a disconnection empties ClientWaypointCache.
 * KeyBindings.register must run before any key event reaches this handler, because
 * openWaypointList is null until then.
 */
package com.welnoza.eisenwaypoints.client;

import com.welnoza.eisenwaypoints.client.gui.GuiWaypointList;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;

import net.minecraft.client.Minecraft;

public class ClientEventHandler {

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71462_r != null || mc.field_71439_g == null) {
            return;
        }
        if (KeyBindings.openWaypointList.func_151468_f()) {
            mc.func_147108_a(new GuiWaypointList());
        }
    }

    /** Leaving a server forgets its waypoints and checkpoint. */
    @SubscribeEvent
    public void onDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        // clear resets only the waypoint list and checkpoint; the stored server dimension keeps
        // its last value.
        ClientWaypointCache.clear();
    }
}
