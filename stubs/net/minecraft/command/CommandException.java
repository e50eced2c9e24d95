package net.minecraft.command;

/** Stand-in (stubs/) for Minecraft's CommandException: its message goes to the sender in red. */
public class CommandException extends RuntimeException {

    public CommandException(String message) {
        super(message);
    }
}
