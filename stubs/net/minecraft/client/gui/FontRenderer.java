package net.minecraft.client.gui;

import net.minecraft.util.StringUtils;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in (stubs/) for Minecraft's font: 6 GUI pixels a character, 9 a line, \u00a7 colour
 * codes. While the host renders a frame, each text drawn is printed as "[frame] text @x,y".
 */
public class FontRenderer {

    private static final int[] CODE_COLORS = {
        0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
        0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    public int field_78288_b = 9;

    public int func_78256_a(String text) {
        return StringUtils.func_76338_a(text).length() * 6;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        return draw(text, x, y, color, false);
    }

    public int func_78261_a(String text, int x, int y, int color) {
        return draw(text, x, y, color, true);
    }

    private int draw(String text, int x, int y, int color, boolean shadow) {
        if (!GL11.isDrawing()) {
            return x + func_78256_a(text);
        }
        if (!text.isEmpty()) System.out.println("[frame] " + StringUtils.func_76338_a(text) + " @" + x + "," + y);
        // As in Minecraft, a colour with no alpha is opaque, and the shadow is a quarter as bright.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) paint(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | (color & 0xFF000000));
        return paint(text, x, y, color);
    }

    private int paint(String text, int x, int y, int color) {
        int current = color;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                int index = "0123456789abcdef".indexOf(code);
                if (index >= 0) current = (color & 0xFF000000) | CODE_COLORS[index];
                if (code == 'r') current = color;
                continue;
            }
            GL11.text(String.valueOf(c), x, y, current);
            x += 6;
        }
        return x;
    }
}
