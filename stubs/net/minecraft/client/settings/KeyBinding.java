package net.minecraft.client.settings;

import net.minecraft.client.Minecraft;

/** Stand-in (stubs/) for Minecraft's KeyBinding: counts presses until they are read. */
public class KeyBinding {

    private final int keyCode;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** Whether a press is left to read; reading it uses it up. */
    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }

    /** A press of this key reaches every registered binding on it. */
    public static void func_74507_a(int keyCode) {
        for (KeyBinding binding : Minecraft.func_71410_x().field_71474_y.field_74324_K) {
            if (binding.keyCode == keyCode) binding.pressTime++;
        }
    }
}
