package net.minecraft.util;

/** Stand-in (stubs/) for Minecraft's StringUtils: drops the \u00a7 formatting codes. */
public class StringUtils {

    public static String func_76338_a(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
