package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;

/** Stand-in (stubs/) for FML's common handler: holds FML's event bus (ticks, players, input). */
public class FMLCommonHandler {

    private static FMLCommonHandler instance = new FMLCommonHandler();

    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance() {
        return instance;
    }

    public EventBus bus() {
        return bus;
    }

    /** Stand-in only: a new game in the same JVM starts with an empty bus. */
    public static void reset() {
        instance = new FMLCommonHandler();
    }
}
