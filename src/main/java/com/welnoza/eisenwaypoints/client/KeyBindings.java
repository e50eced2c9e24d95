/*
 * Holds one key binding, K in the mod's own category, which register creates and registers;
 * openWaypointList stays null until register runs.
 */
package com.welnoza.eisenwaypoints.client;

import cpw.mods.fml.client.registry.ClientRegistry;

import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

public class KeyBindings {
    public static KeyBinding openWaypointList;

    public static void register() {
        openWaypointList = new KeyBinding(
                "key.eisenwaypoints.openList",
                Keyboard.KEY_K, "key.categories.eisenwaypoints");
        ClientRegistry.registerKeyBinding(openWaypointList);
    }
}
