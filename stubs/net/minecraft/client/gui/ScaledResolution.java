package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** Stand-in (stubs/) for Minecraft's ScaledResolution: automatic GUI scale, 2 for 854x480. */
public class ScaledResolution {

    private final int scale;
    private final int width;
    private final int height;

    /**
     * Ignores the GUI-scale setting and rounds down; Minecraft rounds the size up.
     */
    public ScaledResolution(Minecraft mc, int displayWidth, int displayHeight) {
        int s = 1;
        while (displayWidth / (s + 1) >= 320 && displayHeight / (s + 1) >= 240) s++;
        scale = s;
        width = displayWidth / s;
        height = displayHeight / s;
    }

    public int func_78326_a() {
        return width;
    }

    public int func_78328_b() {
        return height;
    }

    public int func_78325_e() {
        return scale;
    }
}
