package net.minecraft.server;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.StringUtils;

/**
 * Stand-in (stubs/) for Minecraft's server: its player list and command manager. It is also the
 * console sender, which may run every command.
 */
public class MinecraftServer implements ICommandSender {

    private static MinecraftServer instance;

    private final ServerConfigurationManager players = new ServerConfigurationManager();
    private final CommandHandler commands = new CommandHandler();

    public MinecraftServer() {
        instance = this;
    }

    public static MinecraftServer func_71276_C() {
        return instance;
    }

    public ServerConfigurationManager func_71203_ab() {
        return players;
    }

    public CommandHandler func_71187_D() {
        return commands;
    }

    @Override
    public String func_70005_c_() {
        return "Server";
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        // Prints to standard output, where Minecraft's server writes the text to its log.
        System.out.println("[console] " + StringUtils.func_76338_a(message.func_150260_c()));
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        return true;
    }
}
