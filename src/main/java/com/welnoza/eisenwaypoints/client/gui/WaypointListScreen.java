/*
 * Shows the client's waypoints as a scrollable list and lets the player add, toggle or delete them
 * by sending messages to the server. The method at 83 takes a copy of the cached waypoints and
 * sizes the panel to the screen. layout() then turns the current scrollIndex and list size into
 * hit rectangles for the visible rows. Both drawing and click handling loop over those rectangles,
 * and row i always maps to waypoints[scrollIndex + i]. Because of that mapping, layout() must run
 * again after any change to scrollIndex or to the list's length.
 */
package com.welnoza.eisenwaypoints.client.gui;

import com.welnoza.eisenwaypoints.client.ClientWaypointCache;
import com.welnoza.eisenwaypoints.config.EisenWaypointsConfig;
import com.welnoza.eisenwaypoints.network.MessageCreateWaypoint;
import com.welnoza.eisenwaypoints.network.MessageDeleteWaypoint;
import com.welnoza.eisenwaypoints.network.MessageToggleWaypoint;
import com.welnoza.eisenwaypoints.network.PacketHandler;
import com.welnoza.eisenwaypoints.waypoint.Waypoint;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.util.text.StringTextComponent;
import org.lwjgl.glfw.GLFW;

/**
 * Waypoint manager. List panel with scroll + "add here" footer.
 * The panel shrinks to fit small screens.
 */
public class WaypointListScreen extends Screen {

    /**
     * Colours are packed with the top byte as alpha, so PANEL_BG is almost opaque while
     * DIM_BACKDROP lets the world show through.
     */
    private static final int PANEL_BG = 0xF00A0E16;
    private static final int PANEL_HEADER_BG = 0xFF121821;
    private static final int DIM_BACKDROP = 0xB0000A12;
    private static final int ACCENT = 0xFF00E5FF; // cyan
    /**
     * At full panel height the content area is 220 - 26 - 30 = 164 px, which gives 164 / 20 = 8
     * visible rows.
     */
    private static final int ROW_HEIGHT = 20;
    private static final int HEADER_HEIGHT = 26;
    private static final int FOOTER_HEIGHT = 30;

    /**
     * Holds a copy of the list, so removing a row here leaves the cache's collection alone. The
     * Waypoint objects are shared rather than copied, so toggling one mutates the cached object.
     */
    private List<Waypoint> waypoints = new ArrayList<>();
    /**
     * Index of the first waypoint shown. layout() keeps it within 0..size - visibleRows.
     */
    private int scrollIndex;

    private int guiLeft;
    private int guiTop;
    private int guiWidth;
    private int guiHeight;

    private TextFieldWidget nameField;

    /**
     * These two lists run in parallel: entry i in each belongs to waypoints[scrollIndex + i].
     * Their size is the number of rows actually visible.
     */
    private final List<Rect> toggleRects = new ArrayList<>();
    private final List<Rect> deleteRects = new ArrayList<>();
    private Rect scrollUpRect;
    private Rect scrollDownRect;
    private Rect addRect;
    private Rect closeRect;

    public WaypointListScreen() {
        super(new StringTextComponent("Waypoints"));
    }

    @Override
    protected void func_231160_c_() {
        waypoints = new ArrayList<>(ClientWaypointCache.getWaypoints());

        // The panel is capped at 300x220 but keeps a 10 px margin on each side. On a screen 250
        // wide, guiWidth is 230 and guiLeft is (250 - 230) / 2 = 10.
        guiWidth = Math.min(300, this.field_230708_k_ - 20);
        guiHeight = Math.min(220, this.field_230709_l_ - 20);
        guiLeft = (this.field_230708_k_ - guiWidth) / 2;
        guiTop = (this.field_230709_l_ - guiHeight) / 2;

        // Footer with the "add waypoint" name field
        nameField = new TextFieldWidget(this.field_230712_o_,
                guiLeft + 10,
                guiTop + guiHeight - FOOTER_HEIGHT + 8,
                guiWidth - 100, 14,
                new StringTextComponent("nome"));
        nameField.func_146203_f(48);

        // Must run after the list and panel bounds are set, because layout reads both.
        layout();
    }

    private void layout() {
        int contentTop = guiTop + HEADER_HEIGHT;
        int contentBottom = guiTop + guiHeight - FOOTER_HEIGHT;
        // The Math.max guarantees at least one row even when the panel is shorter than header plus
        // footer.
        int visibleRows = Math.max(1, (contentBottom - contentTop) / ROW_HEIGHT);
        // With 12 waypoints and 8 visible rows, maxScroll is 4, so indices 4 to 11 can be the last
        // page.
        int maxScroll = Math.max(0, waypoints.size() - visibleRows);
        // The clamps let the scroll arrows and the wheel change scrollIndex without bounds checks.
        // With fewer waypoints than rows, maxScroll is 0 and both clamps pin the index to 0.
        if (scrollIndex > maxScroll) scrollIndex = maxScroll;
        if (scrollIndex < 0) scrollIndex = 0;

        toggleRects.clear();
        deleteRects.clear();
        int y = contentTop;
        // Stops at the end of the list, so a short list yields fewer rectangles than visibleRows.
        // Drawing and clicks rely on this to never index past the list.
        for (int i = 0; i < visibleRows && scrollIndex + i < waypoints.size(); i++) {
            // Toggle spans 82 to 36 px from the right edge and delete spans 30 to 14. That leaves
            // the strip 16 to 6 px from the edge for the scroll arrows.
            toggleRects.add(new Rect(guiLeft + guiWidth - 82, y + 2, 46, 16));
            deleteRects.add(new Rect(guiLeft + guiWidth - 30, y + 2, 16, 16));
            y += ROW_HEIGHT;
        }

        // The arrow rectangles are built even when the arrows are hidden. A click there then only
        // nudges scrollIndex, and layout() clamps it back.
        scrollUpRect = new Rect(guiLeft + guiWidth - 16, contentTop, 10, 10);
        scrollDownRect = new Rect(guiLeft + guiWidth - 16, contentBottom - 10, 10, 10);
        // The name field ends 90 px before the right edge, so the add button, starting 84 px
        // before it, sits just to its right.
        addRect = new Rect(guiLeft + guiWidth - 84, guiTop + guiHeight - FOOTER_HEIGHT + 6, 74, 16);
        closeRect = new Rect(guiLeft + guiWidth - 20, guiTop + 6, 14, 14);
    }

    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        // Dim backdrop over the whole screen
        func_238467_a_(matrixStack, 0, 0, this.field_230708_k_, this.field_230709_l_, DIM_BACKDROP);

        // Panel background + corner brackets
        func_238467_a_(matrixStack, guiLeft, guiTop, guiLeft + guiWidth, guiTop + guiHeight, PANEL_BG);
        func_238467_a_(matrixStack, guiLeft, guiTop, guiLeft + guiWidth, guiTop + HEADER_HEIGHT, PANEL_HEADER_BG);
        drawBracketCorners(matrixStack, guiLeft, guiTop, guiWidth, guiHeight, ACCENT);

        // Header text
        int active = 0;
        // Counts enabled waypoints in the local copy, so a toggle shows in the title at once. The
        // configured maximum is only displayed here, not enforced.
        for (Waypoint w : waypoints) {
            if (w.enabled) active++;
        }
        String title = "Waypoints ("
                + active + "/" + EisenWaypointsConfig.MAX_ACTIVE_WAYPOINTS.get() + " ativos)";
        this.field_230712_o_.func_238421_b_(matrixStack, title, guiLeft + 10, guiTop + 9, 0xFFE0F7FA);

        // Close button
        drawRectOutline(matrixStack, closeRect, 0xFFCCCCCC);
        this.field_230712_o_.func_238421_b_(matrixStack, "X", closeRect.x + 4, closeRect.y + 3, 0xFFCCCCCC);

        // Waypoint rows
        int y = guiTop + HEADER_HEIGHT;
        for (int i = 0; i < toggleRects.size(); i++) {
            // This index stays in bounds because layout() created rectangle i only while
            // scrollIndex + i < size.
            Waypoint wp = waypoints.get(scrollIndex + i);
            boolean rowHover = mouseY >= y && mouseY < y + ROW_HEIGHT
                    && mouseX >= guiLeft && mouseX < guiLeft + guiWidth;
            if (rowHover) {
                func_238467_a_(matrixStack, guiLeft + 2, y, guiLeft + guiWidth - 2, y + ROW_HEIGHT, 0x30FFFFFF);
            }
            // Color swatch
            func_238467_a_(matrixStack, guiLeft + 10, y + 6, guiLeft + 16, y + 12, 0xFF000000 | wp.color);
            // Name + distance
            String distanceText = distanceLabel(wp);
            // Distance is appended only when distanceLabel returns non-null.
            String label = wp.name + (distanceText == null ? "" : " - " + distanceText);
            this.field_230712_o_.func_238421_b_(matrixStack, label, guiLeft + 22, y + 6,
                    wp.enabled ? 0xFFFFFFFF : 0xFF8A97A6);
            // Toggle button
            Rect toggle = toggleRects.get(i);
            boolean toggleHover = toggle.contains(mouseX, mouseY);
            func_238467_a_(matrixStack, toggle.x, toggle.y, toggle.x + toggle.w, toggle.y + toggle.h,
                    wp.enabled ? (toggleHover ? 0xFF1F8A4C : 0xFF16693A) : (toggleHover ? 0xFF3A4553 : 0xFF232C37));
            String toggleLabel = wp.enabled ? "ON" : "OFF";
            this.field_230712_o_.func_238421_b_(matrixStack, toggleLabel,
                    toggle.x + (toggle.w - this.field_230712_o_.func_78256_a(toggleLabel)) / 2, toggle.y + 4,
                    0xFFFFFFFF);
            // Delete button
            Rect delete = deleteRects.get(i);
            boolean deleteHover = delete.contains(mouseX, mouseY);
            func_238467_a_(matrixStack, delete.x, delete.y, delete.x + delete.w, delete.y + delete.h,
                    deleteHover ? 0xFFB33A3A : 0xFF7A2B2B);
            this.field_230712_o_.func_238421_b_(matrixStack, "x", delete.x + 5, delete.y + 4, 0xFFFFFFFF);
            y += ROW_HEIGHT;
        }

        if (waypoints.isEmpty()) {
            this.field_230712_o_.func_238421_b_(matrixStack, "Nenhum waypoint ainda.",
                    guiLeft + 10, guiTop + HEADER_HEIGHT + 4, 0xFF8A97A6);
        }

        // Scroll buttons
        if (waypoints.size() > toggleRects.size()) {
            drawRectOutline(matrixStack, scrollUpRect, 0xFFCCCCCC);
            drawRectOutline(matrixStack, scrollDownRect, 0xFFCCCCCC);
            this.field_230712_o_.func_238421_b_(matrixStack, "^", scrollUpRect.x + 2, scrollUpRect.y - 1, 0xFFCCCCCC);
            this.field_230712_o_.func_238421_b_(matrixStack, "v", scrollDownRect.x + 2, scrollDownRect.y - 1, 0xFFCCCCCC);
        }

        // Footer: name field + add button
        func_238467_a_(matrixStack, guiLeft, guiTop + guiHeight - FOOTER_HEIGHT,
                guiLeft + guiWidth, guiTop + guiHeight, PANEL_HEADER_BG);
        nameField.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
        func_238467_a_(matrixStack, addRect.x, addRect.y, addRect.x + addRect.w, addRect.y + addRect.h,
                addRect.contains(mouseX, mouseY) ? 0xFF1B4A63 : 0xFF17222C);
        this.field_230712_o_.func_238421_b_(matrixStack, "Adicionar aqui", addRect.x + 4, addRect.y + 4,
                0xFFE0F7FA);
    }

    private String distanceLabel(Waypoint wp) {
        if (this.field_230706_i_.field_71439_g == null
                || !this.field_230706_i_.field_71439_g.field_70170_p.func_234923_W_().func_240901_a_().toString()
                        .equals(wp.dimension)) {
            return null;
        }
        double dx = wp.x - this.field_230706_i_.field_71439_g.func_226277_ct_();
        double dy = wp.y - this.field_230706_i_.field_71439_g.func_226278_cu_();
        double dz = wp.z - this.field_230706_i_.field_71439_g.func_226281_cx_();
        int distance = (int) Math.round(Math.sqrt(dx * dx + dy * dy + dz * dz));
        return distance + "m";
    }

    /**
     * Each corner gets two 1 px strips 8 px long, one horizontal and one vertical.
     */
    private void drawBracketCorners(MatrixStack matrixStack, int x, int y, int w, int h, int color) {
        int len = 8;
        // top-left
        func_238467_a_(matrixStack, x, y, x + len, y + 1, color);
        func_238467_a_(matrixStack, x, y, x + 1, y + len, color);
        // top-right
        func_238467_a_(matrixStack, x + w - len, y, x + w, y + 1, color);
        func_238467_a_(matrixStack, x + w - 1, y, x + w, y + len, color);
        // bottom-left
        func_238467_a_(matrixStack, x, y + h - 1, x + len, y + h, color);
        func_238467_a_(matrixStack, x, y + h - len, x + 1, y + h, color);
        // bottom-right
        func_238467_a_(matrixStack, x + w - len, y + h - 1, x + w, y + h, color);
        func_238467_a_(matrixStack, x + w - 1, y + h - len, x + w, y + h, color);
    }

    private void drawRectOutline(MatrixStack matrixStack, Rect rect, int color) {
        func_238467_a_(matrixStack, rect.x, rect.y, rect.x + rect.w, rect.y + 1, color);
        func_238467_a_(matrixStack, rect.x, rect.y + rect.h - 1, rect.x + rect.w, rect.y + rect.h, color);
        func_238467_a_(matrixStack, rect.x, rect.y, rect.x + 1, rect.y + rect.h, color);
        func_238467_a_(matrixStack, rect.x + rect.w - 1, rect.y, rect.x + rect.w, rect.y + rect.h, color);
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // The parent and the name field see every click and every button first. Only then do
        // non-left clicks stop here.
        super.func_231044_a_(mouseX, mouseY, button);
        nameField.func_231044_a_(mouseX, mouseY, button);
        if (button != 0) return true;

        // The checks run in order close, scroll, add, rows, and the first hit wins.
        if (closeRect.contains(mouseX, mouseY)) {
            this.field_230706_i_.func_147108_a(null);
            return true;
        }
        if (scrollUpRect.contains(mouseX, mouseY)) {
            scrollIndex--;
            layout();
            return true;
        }
        if (scrollDownRect.contains(mouseX, mouseY)) {
            scrollIndex++;
            layout();
            return true;
        }
        if (addRect.contains(mouseX, mouseY)) {
            // A name that is blank after trimming sends nothing and keeps the screen open.
            String name = nameField.func_146179_b().trim();
            if (!name.isEmpty()) {
                PacketHandler.INSTANCE.sendToServer(new MessageCreateWaypoint(name));
                // The screen closes right after the create request, so the new waypoint is not
                // added to the local list.
                this.field_230706_i_.func_147108_a(null);
            }
            return true;
        }
        for (int i = 0; i < toggleRects.size(); i++) {
            if (toggleRects.get(i).contains(mouseX, mouseY)) {
                Waypoint wp = waypoints.get(scrollIndex + i);
                // The flag is flipped locally first and the new value is sent, so the row redraws
                // at once without waiting for the server.
                wp.enabled = !wp.enabled;
                PacketHandler.INSTANCE.sendToServer(new MessageToggleWaypoint(wp.id, wp.enabled));
                return true;
            }
            if (deleteRects.get(i).contains(mouseX, mouseY)) {
                Waypoint wp = waypoints.get(scrollIndex + i);
                // The id is read before the row is removed from the list.
                PacketHandler.INSTANCE.sendToServer(new MessageDeleteWaypoint(wp.id));
                waypoints.remove(scrollIndex + i);
                // Without this call the rectangle lists would still count the removed row, and
                // drawing would index one past the end of the list. The call also re-clamps
                // scrollIndex.
                layout();
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        // Math.signum means any wheel step moves exactly one row. A positive delta scrolls up by
        // lowering the index.
        scrollIndex -= (int) Math.signum(delta);
        layout();
        return true;
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // Escape is handled before the name field, so it always closes the screen even while
        // typing.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.field_230706_i_.func_147108_a(null);
            return true;
        }
        // The name field gets keys before the parent handler.
        if (nameField.func_231046_a_(keyCode, scanCode, modifiers)) return true;
        return super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean func_231042_a_(char codePoint, int modifiers) {
        if (nameField.func_231042_a_(codePoint, modifiers)) return true;
        return super.func_231042_a_(codePoint, modifiers);
    }

    @Override
    public boolean func_231177_au__() {
        return false; // does not pause the game
    }

    /** Simple integer rectangle with hit-testing. */
    private static final class Rect {
        final int x;
        final int y;
        final int w;
        final int h;

        Rect(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        boolean contains(double mx, double my) {
            // Bounds are half-open, so the right and bottom edges are excluded and adjacent
            // rectangles never both match.
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }
}
