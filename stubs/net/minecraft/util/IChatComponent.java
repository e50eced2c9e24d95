package net.minecraft.util;

/** Stand-in (stubs/) for Minecraft's chat component. */
public interface IChatComponent {
    String func_150260_c();
}
