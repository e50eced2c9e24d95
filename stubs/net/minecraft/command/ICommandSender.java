/*
 * Lacks Minecraft's world and position methods.
 */
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

/** Stand-in (stubs/) for Minecraft's ICommandSender. */
public interface ICommandSender {
    String func_70005_c_();

    void func_145747_a(IChatComponent message);

    boolean func_70003_b(int level, String command);
}
