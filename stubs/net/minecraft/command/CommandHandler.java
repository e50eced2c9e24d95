package net.minecraft.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ChatComponentText;

/**
 * Stand-in (stubs/) for Minecraft's command manager: runs a typed line through the command
 * registered under its first word (name or alias) if the sender may use it.
 */
public class CommandHandler {

    private final Map<String, ICommand> commands = new HashMap<String, ICommand>();

    public ICommand func_71560_a(ICommand command) {
        commands.put(command.func_71517_b(), command);
        List aliases = command.func_71514_a();
        if (aliases != null) {
            // An alias overwrites even another command's own name; Minecraft keeps that command.
            for (Object alias : aliases) commands.put((String) alias, command);
        }
        return command;
    }

    public int func_71556_a(ICommandSender sender, String line) {
        String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ");
        ICommand command = commands.get(words[0]);
        if (command == null) {
            sender.func_145747_a(new ChatComponentText("\u00a7cComando desconhecido."));
            return 0;
        }
        if (!command.func_71519_b(sender)) {
            sender.func_145747_a(new ChatComponentText("\u00a7cVoc\u00ea n\u00e3o tem permiss\u00e3o para usar este comando."));
            return 0;
        }
        try {
            command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
            return 1;
        } catch (CommandException e) {
            sender.func_145747_a(new ChatComponentText("\u00a7c" + e.getMessage()));
            return 0;
        }
    }
}
