package net.minecraft.network;

/** Stand-in (stubs/) for Minecraft's Packet. */
public abstract class Packet {
}
