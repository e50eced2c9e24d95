/*
 * Draws a compass strip on the in-game overlay once the full overlay has rendered, provided the
 * compass is turned on in config. onRenderOverlay blends the player's yaw and horizontal position
 * by partialTicks and draws the backdrop and centre line. It then passes the same camera values to
 * drawTick for each of the eight fixed directions, and to drawWaypointBearings for the cached
 * waypoints. Both helpers share one mapping: an angle delta in [-90, 90] degrees becomes a pixel
 * offset of up to 110 from the screen centre, and anything further out is skipped.
 */
package com.welnoza.eisenwaypoints.client.render;

import com.welnoza.eisenwaypoints.EisenWaypointsMod;
import com.welnoza.eisenwaypoints.client.ClientWaypointCache;
import com.welnoza.eisenwaypoints.waypoint.Waypoint;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.Gui;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

/**
 * HUD compass strip at the top of the screen: cardinal and intercardinal ticks,
 * plus a marker and label below the strip for each enabled waypoint in the
 * player's current dimension within the render distance.
 */
public class CompassHudRenderer {
    /** Total degrees of yaw that the strip covers. */
    private static final double WINDOW_DEGREES = 180.0;
    /**
     * Strip size in GUI pixels; half of STRIP_WIDTH (110) is the pixel offset used for a full
     * halfWindow of 90 degrees.
     */
    private static final int STRIP_WIDTH = 220;
    private static final int STRIP_HEIGHT = 11;
    /**
     * Gap above the strip, which leaves room for the cardinal letters drawn over it.
     */
    private static final int TOP_MARGIN = 12;

    /**
     * Parallel to TICK_YAWS by index; one-letter labels count as cardinals and get a tall yellow
     * tick with text, while two-letter ones get a short grey tick only.
     */
    private static final String[] TICK_DIRECTIONS = {"S", "SW", "W", "NW", "N", "NE", "E", "SE"};
    /**
     * Yaw 0 is south and angles grow through west, north and east; targetYaw in
     * drawWaypointBearings is shifted to match this convention.
     */
    private static final double[] TICK_YAWS = {0, 45, 90, 135, 180, 225, 270, 315};

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Post fires once per overlay element, so filtering on ALL draws the strip once per frame,
        // after the whole overlay.
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) return;
        if (!EisenWaypointsMod.config.showCompass) return;

        Minecraft mc = Minecraft.func_71410_x();
        EntityClientPlayerMP player = mc.field_71439_g;
        if (player == null || mc.field_71462_r != null || mc.field_71474_y.field_74319_N) return;

        float partialTicks = event.partialTicks;

        // Each value is blended between its previous-tick and current value by partialTicks, so
        // the strip moves smoothly between ticks; e.g. previous 10, current 20 and partialTicks
        // 0.25 give 12.5.
        double camYaw = MathHelper.func_76142_g(
                player.field_70126_B + (player.field_70177_z - player.field_70126_B) * partialTicks);
        double camX = player.field_70169_q + (player.field_70165_t - player.field_70169_q) * partialTicks;
        double camZ = player.field_70166_s + (player.field_70161_v - player.field_70166_s) * partialTicks;

        int screenWidth = event.resolution.func_78326_a();
        // originX and centerX both come from screenWidth / 2, so the strip spans centerX - 110 to
        // centerX + 110.
        int originX = screenWidth / 2 - STRIP_WIDTH / 2;
        int originY = TOP_MARGIN;
        int centerX = screenWidth / 2;
        double halfWindow = WINDOW_DEGREES / 2.0;

        // Backdrop + centre line
        Gui.func_73734_a(originX, originY,
                originX + STRIP_WIDTH, originY + STRIP_HEIGHT, 0x80000000);
        // A one-pixel white line at centerX marks the direction the camera faces.
        Gui.func_73734_a(centerX, originY, centerX + 1,
                originY + STRIP_HEIGHT, 0xFFFFFFFF);

        // Cardinal + intercardinal ticks
        for (int i = 0; i < TICK_YAWS.length; i++) {
            drawTick(mc, TICK_DIRECTIONS[i], TICK_YAWS[i], camYaw,
                    centerX, originY, halfWindow);
        }

        // Waypoint bearings under the strip
        drawWaypointBearings(mc, camYaw, camX, camZ,
                centerX, originY, halfWindow);
    }

    private void drawTick(Minecraft mc, String label, double dirYaw, double camYaw,
                          int centerX, int originY, double halfWindow) {
        // delta is the signed angle from the camera to this direction; with halfWindow 90,
        // directions behind the player are dropped.
        double delta = MathHelper.func_76138_g(dirYaw - camYaw);
        if (Math.abs(delta) > halfWindow) return;
        // Maps delta linearly onto the half-width: delta 45 gives centerX + round(0.5 * 110) =
        // centerX + 55, and delta -90 gives the left edge at centerX - 110.
        int x = centerX + (int) Math.round((delta / halfWindow) * (STRIP_WIDTH / 2.0));
        boolean cardinal = label.length() == 1;
        int tickH = cardinal ? STRIP_HEIGHT : 5;
        int color = cardinal ? 0xFFFFFF55 : 0xFFAAAAAA;
        Gui.func_73734_a(x, originY, x + 1, originY + tickH, color);
        if (cardinal) {
            int w = mc.field_71466_p.func_78256_a(label);
            // The letter is centred on the tick and placed one font line plus one pixel above the
            // strip.
            mc.field_71466_p.func_78261_a(label, x - w / 2,
                    originY - mc.field_71466_p.field_78288_b - 1, color);
        }
    }

    private void drawWaypointBearings(Minecraft mc, double camYaw, double camX, double camZ,
                                      int centerX, int originY, double halfWindow) {
        List<Waypoint> waypoints = ClientWaypointCache.getHudWaypoints();
        if (waypoints.isEmpty()) return;

        int maxRenderDistance = EisenWaypointsMod.config.maxRenderDistance;
        int playerDim = ClientWaypointCache.getServerDimension();

        for (Waypoint w : waypoints) {
            if (!w.enabled) continue;
            // Waypoints hold server dimension ids, so they are compared with the one the server
            // sent.
            if (w.dimension != playerDim) continue;
            // Adding 0.5 aims at the centre of the block; only x and z are used, so dist is the
            // horizontal distance and height is ignored.
            double dx = (w.x + 0.5) - camX;
            double dz = (w.z + 0.5) - camZ;
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist > maxRenderDistance) continue;

            // Converts the atan2 bearing to the strip's yaw convention: a waypoint straight along
            // +z gives 90 - 90 = 0, the S tick's yaw, and one straight along +x gives -90, the
            // same direction as the E tick at 270.
            double targetYaw = Math.toDegrees(Math.atan2(dz, dx)) - 90.0;
            double delta = MathHelper.func_76138_g(targetYaw - camYaw);
            if (Math.abs(delta) > halfWindow) continue;

            int x = centerX + (int) Math.round((delta / halfWindow) * (STRIP_WIDTH / 2.0));
            // Forces full alpha so a plain 0xRRGGBB colour is drawn opaque.
            int color = 0xFF000000 | w.color;

            // Downward-pointing triangle just below the strip
            Gui.func_73734_a(x - 2, originY + STRIP_HEIGHT + 1,
                    x + 3, originY + STRIP_HEIGHT + 2, color);
            Gui.func_73734_a(x - 1, originY + STRIP_HEIGHT + 2,
                    x + 2, originY + STRIP_HEIGHT + 3, color);
            Gui.func_73734_a(x, originY + STRIP_HEIGHT + 3,
                    x + 1, originY + STRIP_HEIGHT + 4, color);

            // Distance is rounded to whole blocks, e.g. 37.6 becomes 38, and the label is centred
            // under the marker.
            String label = w.name + " (" + Math.round(dist) + "m)";
            int tw = mc.field_71466_p.func_78256_a(label);
            mc.field_71466_p.func_78261_a(label, x - tw / 2,
                    originY + STRIP_HEIGHT + 6, 0xFFFFFFFF);
        }
    }
}
