package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

/** Stand-in (stubs/) for Minecraft's player list. */
public class ServerConfigurationManager {

    public final List<EntityPlayerMP> field_72404_b = new ArrayList<EntityPlayerMP>();

    /** The online player with this name, ignoring case, or null. */
    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP player : field_72404_b) {
            if (player.func_70005_c_().equalsIgnoreCase(name)) return player;
        }
        return null;
    }
}
