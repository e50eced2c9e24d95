package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

/** Stand-in (stubs/) for Forge's MinecraftForge: holds Forge's event bus (render events). */
public class MinecraftForge {

    /** Not final in the stand-in, so that a new game in the same JVM starts with an empty bus. */
    public static EventBus EVENT_BUS = new EventBus();
}
