package net.minecraft.util;

/** Stand-in (stubs/) for Minecraft's plain-text chat component. */
public class ChatComponentText implements IChatComponent {

    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    @Override
    public String func_150260_c() {
        return text;
    }
}
