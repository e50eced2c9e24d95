/*
 * Lacks Minecraft's Comparable and tab-completion methods.
 */
package net.minecraft.command;

import java.util.List;

/** Stand-in (stubs/) for Minecraft's ICommand. */
public interface ICommand {
    String func_71517_b();

    String func_71518_a(ICommandSender sender);

    List func_71514_a();

    void func_71515_b(ICommandSender sender, String[] args);

    boolean func_71519_b(ICommandSender sender);
}
