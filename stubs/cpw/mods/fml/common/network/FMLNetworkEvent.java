package cpw.mods.fml.common.network;

import cpw.mods.fml.common.eventhandler.Event;

/** Stand-in (stubs/) for FML's network events: the client left its server. */
public class FMLNetworkEvent extends Event {

    public static class ClientDisconnectionFromServerEvent extends FMLNetworkEvent {
    }
}
