package net.minecraft.entity.player;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;

/** Stand-in (stubs/) for Minecraft's server-side player; an op passes every permission check. */
public class EntityPlayerMP extends EntityPlayer {

    public NetHandlerPlayServer field_71135_a;
    private final boolean op;

    public EntityPlayerMP(String name, NBTTagCompound entityData, boolean op) {
        super(name);
        this.customEntityData = entityData;
        this.op = op;
        this.field_71135_a = new NetHandlerPlayServer(this);
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        // Level and command are ignored; Minecraft always allows help, me and tell.
        return op;
    }
}
