package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.S29PacketSoundEffect;

/** Stand-in (stubs/) for a player's server connection: a sound packet prints "[name] sound <sound>". */
public class NetHandlerPlayServer {

    public final EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.field_147369_b = player;
    }

    public void func_147359_a(Packet packet) {
        if (packet instanceof S29PacketSoundEffect) {
            System.out.println("[" + field_147369_b.func_70005_c_() + "] sound "
                    + ((S29PacketSoundEffect) packet).func_149212_c());
        }
    }
}
