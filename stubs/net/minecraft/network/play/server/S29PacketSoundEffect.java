package net.minecraft.network.play.server;

import net.minecraft.network.Packet;

/** Stand-in (stubs/) for Minecraft's sound packet. */
public class S29PacketSoundEffect extends Packet {

    private final String sound;

    /**
     * Ignores position, volume and pitch, unlike Minecraft's packet.
     */
    public S29PacketSoundEffect(String sound, double x, double y, double z, float volume, float pitch) {
        this.sound = sound;
    }

    public String func_149212_c() {
        return sound;
    }
}
