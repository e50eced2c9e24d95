package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;

/** Stand-in (stubs/) for Minecraft's client-side player entity. */
public class EntityClientPlayerMP extends EntityPlayer {

    public EntityClientPlayerMP(String name) {
        super(name);
    }
}
