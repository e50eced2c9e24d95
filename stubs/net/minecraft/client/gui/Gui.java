package net.minecraft.client.gui;

import java.awt.Rectangle;

import org.lwjgl.opengl.GL11;

/** Stand-in (stubs/) for Minecraft's Gui: drawRect fills a rectangle of the frame. */
public class Gui {

    public static void func_73734_a(int x1, int y1, int x2, int y2, int color) {
        GL11.fill(new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)), color);
    }
}
