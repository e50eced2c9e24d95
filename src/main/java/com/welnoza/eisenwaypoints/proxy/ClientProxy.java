package com.welnoza.eisenwaypoints.proxy;

import com.welnoza.eisenwaypoints.client.ClientSetup;

/**
 * Client side: adds the key binding, the key handler and the HUD renderers.
 */
public class ClientProxy extends CommonProxy {

    @Override
    public void init() {
        ClientSetup.init();
    }
}
