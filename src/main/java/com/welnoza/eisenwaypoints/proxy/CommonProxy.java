/*
 * Empty preInit and init hooks that a subclass can override to add work.
 */
package com.welnoza.eisenwaypoints.proxy;

public class CommonProxy {

    public void preInit() {}

    public void init() {}
}
