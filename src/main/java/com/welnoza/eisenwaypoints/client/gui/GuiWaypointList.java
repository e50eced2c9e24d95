/*
 * Draws a centred panel that lists the cached waypoints, one row each with a colour swatch, name,
 * optional distance, an ON/OFF toggle and a delete button, plus a name field and an add button in
 * the footer. func_73866_w_ snapshots ClientWaypointCache and sizes the panel, then layout()
 * builds hit rects for the visible rows. Drawing and click handling both address a row as
 * scrollIndex plus its rect index. Toggle, delete and add send messages through PacketHandler.
 * Toggle and delete also change the local list at once, and any change to the list size or
 * scrollIndex must be followed by layout() so the rect lists stay in step.
 */
package com.welnoza.eisenwaypoints.client.gui;

import com.welnoza.eisenwaypoints.EisenWaypointsMod;
import com.welnoza.eisenwaypoints.client.ClientWaypointCache;
import com.welnoza.eisenwaypoints.network.MessageCreateWaypoint;
import com.welnoza.eisenwaypoints.network.MessageDeleteWaypoint;
import com.welnoza.eisenwaypoints.network.MessageToggleWaypoint;
import com.welnoza.eisenwaypoints.network.PacketHandler;
import com.welnoza.eisenwaypoints.waypoint.Waypoint;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Waypoint list screen. All layout and input is computed from the current
 * width/height with integer math. Scrolling works with the mouse wheel and
 * the arrow buttons.
 */
public class GuiWaypointList extends GuiScreen {

    // --- palette ---
    private static final int PANEL_BG = 0xf00a0e16;
    /**
     * Also fills the footer strip, not only the header.
     */
    private static final int PANEL_HEADER_BG = 0xff121821;
    private static final int DIM_BACKDROP = 0xb0000a12;
    /**
     * The alpha byte is zero, so the caller ORs in 0xff000000 before passing it on, as the
     * bracket-corner call does.
     */
    private static final int ACCENT = 0x0000e5ff;
    private static final int ROW_HEIGHT = 20;
    /**
     * The content area is guiHeight minus HEADER_HEIGHT and FOOTER_HEIGHT; at the full 220 that is
     * 164, which fits 8 rows of ROW_HEIGHT.
     */
    private static final int HEADER_HEIGHT = 26;
    private static final int FOOTER_HEIGHT = 30;

    private List<Waypoint> waypoints = new ArrayList<Waypoint>();
    /**
     * layout() clamps it to the range 0 to max(0, size - visibleRows).
     */
    private int scrollIndex; // first visible row
    private int guiLeft, guiTop, guiWidth, guiHeight;
    private GuiTextField nameField;

    // hit rects rebuilt by layout() from the current dimensions
    private final List<Rect> toggleRects = new ArrayList<Rect>();
    /**
     * Parallel to toggleRects: entry i of both lists belongs to row scrollIndex + i, and layout()
     * always gives them the same size.
     */
    private final List<Rect> deleteRects = new ArrayList<Rect>();
    /**
     * These are null until layout() first runs from func_73866_w_, and the click handler
     * dereferences them without a null check.
     */
    private Rect scrollUpRect, scrollDownRect, addRect, closeRect;

    @Override
    public void func_73866_w_() {
        // The list is copied, so local deletes leave the cache untouched. The Waypoint objects
        // themselves are shared, so flipping enabled below also changes the cached ones.
        waypoints = new ArrayList<Waypoint>(ClientWaypointCache.getWaypoints());
        // Keeps a 10-unit margin each side, capped at 300: field_146294_l of 250 gives guiWidth
        // 230 and guiLeft 10, while 400 gives 300 and 50.
        guiWidth = Math.min(300, this.field_146294_l - 20);
        guiHeight = Math.min(220, this.field_146295_m - 20);
        guiLeft = (this.field_146294_l - guiWidth) / 2;
        guiTop = (this.field_146295_m - guiHeight) / 2;

        // The field runs from guiLeft + 10 to guiLeft + guiWidth - 90, which leaves a 6-unit gap
        // before the add button at guiWidth - 84.
        nameField = new GuiTextField(this.field_146289_q, guiLeft + 10, guiTop + guiHeight - FOOTER_HEIGHT + 8,
                guiWidth - 100, 14);
        nameField.func_146203_f(48);
        // Must come after waypoints and the panel geometry are set, since both feed the row count
        // and rect positions.
        layout();
    }

    /** Recompute every hit rect + scroll bounds from the current size. Integer-only. */
    private void layout() {
        int contentTop = guiTop + HEADER_HEIGHT;
        int contentBottom = guiTop + guiHeight - FOOTER_HEIGHT;
        // Always at least one row, even if the content area is shorter than ROW_HEIGHT.
        int visibleRows = Math.max(1, (contentBottom - contentTop) / ROW_HEIGHT);
        // For example, 12 waypoints with 8 visible rows give maxScroll 4, and a scrollIndex of 6
        // is pulled back to 4.
        int maxScroll = Math.max(0, waypoints.size() - visibleRows);
        // The upper clamp runs before the lower one, so an empty list (maxScroll 0) leaves
        // scrollIndex at 0. The arrow and wheel handlers rely on these clamps after stepping
        // scrollIndex out of range.
        if (scrollIndex > maxScroll) {
            scrollIndex = maxScroll;
        }
        if (scrollIndex < 0) {
            scrollIndex = 0;
        }

        toggleRects.clear();
        deleteRects.clear();
        int y = contentTop;
        // Stops at the end of the list, so there are fewer rects than visibleRows when the list is
        // short or scrolled to the bottom; the draw and click loops take their row count from
        // this.
        for (int i = 0; i < visibleRows && scrollIndex + i < waypoints.size(); i++) {
            // The toggle spans guiWidth - 82 to -36, leaving a 6-unit gap before the 16-wide
            // delete button at -30.
            toggleRects.add(new Rect(guiLeft + guiWidth - 82, y + 2, 46, 16));
            deleteRects.add(new Rect(guiLeft + guiWidth - 30, y + 2, 16, 16));
            y += ROW_HEIGHT;
        }

        // The arrow rects are always built and always hit-tested on click, but they are only drawn
        // when the list overflows.
        scrollUpRect = new Rect(guiLeft + guiWidth - 16, contentTop, 10, 10);
        scrollDownRect = new Rect(guiLeft + guiWidth - 16, contentBottom - 10, 10, 10);
        addRect = new Rect(guiLeft + guiWidth - 84, guiTop + guiHeight - FOOTER_HEIGHT + 6, 74, 16);
        closeRect = new Rect(guiLeft + guiWidth - 20, guiTop + 6, 14, 14);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Later fills land over earlier ones, so the order runs backdrop, panel, header, then
        // corner brackets.
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, DIM_BACKDROP);
        func_73734_a(guiLeft, guiTop, guiLeft + guiWidth, guiTop + guiHeight, PANEL_BG);
        func_73734_a(guiLeft, guiTop, guiLeft + guiWidth, guiTop + HEADER_HEIGHT, PANEL_HEADER_BG);
        drawBracketCorners(guiLeft, guiTop, guiWidth, guiHeight, 0xff000000 | ACCENT);

        // Counts enabled entries in the local copy for the title. The denominator comes from
        // config, but nothing in this screen checks it when toggling.
        int active = 0;
        for (Waypoint w : waypoints) {
            if (w.enabled) {
                active++;
            }
        }
        String title = "Waypoints (" + active + "/" + EisenWaypointsMod.config.maxActiveWaypoints + " ativos)";
        this.field_146289_q.func_78276_b(title, guiLeft + 10, guiTop + 9, 0xffe0f7fa);

        // close button
        drawRectOutline(closeRect, 0xffcccccc);
        this.field_146289_q.func_78276_b("X", closeRect.x + 4, closeRect.y + 3, 0xffcccccc);

        // rows
        int contentTop = guiTop + HEADER_HEIGHT;
        int y = contentTop;
        // Indexing waypoints with scrollIndex + i stays in bounds only as long as layout() ran
        // after the last change to the list or to scrollIndex.
        for (int i = 0; i < toggleRects.size(); i++) {
            Waypoint w = waypoints.get(scrollIndex + i);
            // The hover band covers the whole panel width for this row, including its buttons.
            boolean rowHover = mouseY >= y && mouseY < y + ROW_HEIGHT && mouseX >= guiLeft && mouseX < guiLeft + guiWidth;
            if (rowHover) {
                func_73734_a(guiLeft + 2, y, guiLeft + guiWidth - 2, y + ROW_HEIGHT, 0x30ffffff);
            }

            // colour swatch
            func_73734_a(guiLeft + 10, y + 6, guiLeft + 16, y + 12, 0xff000000 | w.color);

            // Returns null for waypoints in another dimension, and then the label is just the
            // name.
            String distance = distanceLabel(w);
            String label = w.name + (distance == null ? "" : " \u00a77- " + distance);
            this.field_146289_q.func_78276_b(label, guiLeft + 22, y + 6, w.enabled ? 0xffffffff : 0xff8a97a6);

            // toggle button
            Rect t = toggleRects.get(i);
            boolean tHover = t.contains(mouseX, mouseY);
            func_73734_a(t.x, t.y, t.x + t.w, t.y + t.h,
                    w.enabled ? (tHover ? 0xff1f8a4c : 0xff16693a) : (tHover ? 0xff3a4553 : 0xff232c37));
            String tl = w.enabled ? "ON" : "OFF";
            // The text is centred using half of what remains of t.w after the width from
            // func_78256_a; for example, 46 and 12 give an offset of 17.
            this.field_146289_q.func_78276_b(tl, t.x + (t.w - this.field_146289_q.func_78256_a(tl)) / 2, t.y + 4, 0xffffffff);

            // delete button
            Rect d = deleteRects.get(i);
            boolean dHover = d.contains(mouseX, mouseY);
            func_73734_a(d.x, d.y, d.x + d.w, d.y + d.h, dHover ? 0xffb33a3a : 0xff7a2b2b);
            this.field_146289_q.func_78276_b("x", d.x + 5, d.y + 4, 0xffffffff);

            y += ROW_HEIGHT;
        }

        // With no waypoints there are no rect entries, so this text takes the place of the rows.
        if (waypoints.isEmpty()) {
            this.field_146289_q.func_78276_b("\u00a77Nenhum waypoint ainda.", guiLeft + 10, contentTop + 4, 0xff8a97a6);
        }

        // scroll arrows, only drawn when the list overflows
        if (waypoints.size() > toggleRects.size()) {
            drawRectOutline(scrollUpRect, 0xffcccccc);
            drawRectOutline(scrollDownRect, 0xffcccccc);
            this.field_146289_q.func_78276_b("^", scrollUpRect.x + 2, scrollUpRect.y - 1, 0xffcccccc);
            this.field_146289_q.func_78276_b("v", scrollDownRect.x + 2, scrollDownRect.y - 1, 0xffcccccc);
        }

        // footer: name field + add button
        func_73734_a(guiLeft, guiTop + guiHeight - FOOTER_HEIGHT, guiLeft + guiWidth, guiTop + guiHeight, PANEL_HEADER_BG);
        // Drawn after the footer fill so the field sits on top of it.
        nameField.func_146194_f();
        func_73734_a(addRect.x, addRect.y, addRect.x + addRect.w, addRect.y + addRect.h,
                addRect.contains(mouseX, mouseY) ? 0xff1b4a63 : 0xff17222c);
        this.field_146289_q.func_78276_b("Adicionar aqui", addRect.x + 4, addRect.y + 4, 0xffe0f7fa);
    }

    /**
     * Compares against the dimension the server last sent, not any client-side value, because
     * waypoints hold server dimension ids.
     */
    private String distanceLabel(Waypoint w) {
        // Returns no distance when field_71439_g is null or the server dimension the client was sent
        // differs from w.dimension.
        if (field_146297_k.field_71439_g == null || ClientWaypointCache.getServerDimension() != w.dimension) {
            return null;
        }
        double dx = w.x - field_146297_k.field_71439_g.field_70165_t;
        double dy = w.y - field_146297_k.field_71439_g.field_70163_u;
        double dz = w.z - field_146297_k.field_71439_g.field_70161_v;
        int d = (int) Math.round(Math.sqrt(dx * dx + dy * dy + dz * dz));
        return d + "m";
    }

    /**
     * Draws an L at each corner from two strips, each len long and 1 thick. The -1 and -len
     * offsets keep every strip inside x..x+w and y..y+h.
     */
    private void drawBracketCorners(int x, int y, int w, int h, int color) {
        int len = 8;
        func_73734_a(x, y, x + len, y + 1, color);
        func_73734_a(x, y, x + 1, y + len, color);
        func_73734_a(x + w - len, y, x + w, y + 1, color);
        func_73734_a(x + w - 1, y, x + w, y + len, color);
        func_73734_a(x, y + h - 1, x + len, y + h, color);
        func_73734_a(x, y + h - len, x + 1, y + h, color);
        func_73734_a(x + w - len, y + h - 1, x + w, y + h, color);
        func_73734_a(x + w - 1, y + h - len, x + w, y + h, color);
    }

    /**
     * Each edge is a 1-thick strip that lies inside r's bounds, so the outline never spills past
     * the hit area.
     */
    private void drawRectOutline(Rect r, int color) {
        func_73734_a(r.x, r.y, r.x + r.w, r.y + 1, color);
        func_73734_a(r.x, r.y + r.h - 1, r.x + r.w, r.y + r.h, color);
        func_73734_a(r.x, r.y, r.x + 1, r.y + r.h, color);
        func_73734_a(r.x + r.w - 1, r.y, r.x + r.w, r.y + r.h, color);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // The name field sees every click and every button before the button-0 filter below.
        nameField.func_146192_a(mouseX, mouseY, mouseButton);
        if (mouseButton != 0) {
            return;
        }

        // Tests run in a fixed order (close, arrows, add, then rows), and the first match ends the
        // handler.
        if (closeRect.contains(mouseX, mouseY)) {
            field_146297_k.func_147108_a(null);
            return;
        }
        if (scrollUpRect.contains(mouseX, mouseY)) {
            // This may step to -1 or past maxScroll; layout() clamps it back.
            scrollIndex--;
            layout();
            return;
        }
        if (scrollDownRect.contains(mouseX, mouseY)) {
            scrollIndex++;
            layout();
            return;
        }
        if (addRect.contains(mouseX, mouseY)) {
            // The name is trimmed, and a blank name sends nothing and leaves the screen open.
            String name = nameField.func_146179_b().trim();
            if (!name.isEmpty()) {
                // Only the name is sent, and the local list is not changed here;
                // func_147108_a(null) follows, as for the close button and Escape.
                PacketHandler.INSTANCE.sendToServer(new MessageCreateWaypoint(name));
                field_146297_k.func_147108_a(null);
            }
            return;
        }

        for (int i = 0; i < toggleRects.size(); i++) {
            if (toggleRects.get(i).contains(mouseX, mouseY)) {
                Waypoint w = waypoints.get(scrollIndex + i);
                // Flips enabled on the shared object before sending. No layout() call is needed
                // because the row count does not change.
                w.enabled = !w.enabled;
                PacketHandler.INSTANCE.sendToServer(new MessageToggleWaypoint(w.id, w.enabled));
                return;
            }
            if (deleteRects.get(i).contains(mouseX, mouseY)) {
                Waypoint w = waypoints.get(scrollIndex + i);
                PacketHandler.INSTANCE.sendToServer(new MessageDeleteWaypoint(w.id));
                // Removes the local row only after the message is built from its id. The cache
                // keeps the entry until it is next updated.
                waypoints.remove(scrollIndex + i);
                // Rebuilds the rects and re-clamps scrollIndex for the shorter list: 9 waypoints,
                // 8 rows and scrollIndex 1 become 8 waypoints with scrollIndex 0.
                layout();
                return;
            }
        }
    }

    @Override
    public void func_146274_d() {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        if (wheel != 0) {
            // Only the sign is used, so each wheel event moves exactly one row; positive values
            // move scrollIndex toward 0.
            scrollIndex -= Integer.signum(wheel);
            layout();
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        // Escape closes the screen, and every other key goes only to the name field.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            field_146297_k.func_147108_a(null);
        } else {
            nameField.func_146201_a(typedChar, keyCode);
        }
    }

    @Override
    public void func_73876_c() {
        nameField.func_146178_a();
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    /** Immutable hit rectangle rebuilt by layout(); used for click + hover testing. */
    private static final class Rect {
        /**
         * Fixed at construction; layout() replaces Rect objects rather than changing them.
         */
        final int x, y, w, h;

        Rect(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        /**
         * Half-open on both axes, so a point at x + w or y + h lies outside; Rect(10, 10, 16, 16)
         * contains 25 but not 26.
         */
        boolean contains(int mx, int my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }
}
