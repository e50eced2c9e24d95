package net.minecraft.entity.player;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.StringUtils;

/** Stand-in (stubs/) for Minecraft's EntityPlayer: chat to a player prints "[name] text". */
public abstract class EntityPlayer extends Entity implements ICommandSender {

    private final String name;

    protected EntityPlayer(String name) {
        this.name = name;
    }

    @Override
    public String func_70005_c_() {
        return name;
    }

    /** Eye height above the feet, where the stand-in keeps the position. */
    @Override
    public float func_70047_e() {
        return 1.62F;
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        System.out.println("[" + name + "] " + StringUtils.func_76338_a(message.func_150260_c()));
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        return false;
    }
}
