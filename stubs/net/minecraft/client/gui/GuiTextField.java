package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

/** Stand-in (stubs/) for Minecraft's text field: a click inside focuses it, typing edits it. */
public class GuiTextField {

    private final FontRenderer font;
    private final int x, y, width, height;
    private String text = "";
    private int maxLength = 32;
    private boolean focused;
    private int cursorCounter;

    public GuiTextField(FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void func_146203_f(int max) {
        maxLength = max;
        if (text.length() > max) text = text.substring(0, max);
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146192_a(int mouseX, int mouseY, int mouseButton) {
        focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * Edits only at the end; Minecraft also moves a cursor and handles arrows, Delete and
     * copy-paste.
     */
    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!focused) return false;
        if (keyCode == Keyboard.KEY_BACK) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
            return true;
        }
        if (typedChar < 32 || typedChar == 127 || typedChar == '\u00a7' || text.length() >= maxLength) return false;
        text += typedChar;
        return true;
    }

    public void func_146178_a() {
        cursorCounter++;
    }

    public void func_146194_f() {
        Gui.func_73734_a(x - 1, y - 1, x + width + 1, y + height + 1, 0xFFA0A0A0);
        Gui.func_73734_a(x, y, x + width, y + height, 0xFF000000);
        int textY = y + (height - 8) / 2;
        // Drawn untrimmed; Minecraft scrolls the text to fit the box.
        font.func_78261_a(text, x + 4, textY, 0xE0E0E0);
        if (focused && cursorCounter / 6 % 2 == 0) font.func_78261_a("_", x + 4 + font.func_78256_a(text), textY, 0xE0E0E0);
    }
}
