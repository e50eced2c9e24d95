package net.minecraft.command;

/** Stand-in (stubs/) for Minecraft's WrongUsageException. */
public class WrongUsageException extends CommandException {

    public WrongUsageException(String message) {
        super(message);
    }
}
