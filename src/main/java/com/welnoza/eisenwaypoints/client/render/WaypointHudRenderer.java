/*
 * Draws an on-screen marker for each cached HUD waypoint once per frame, after the full game
 * overlay is rendered. onRenderOverlay interpolates the player's eye position and view angles with
 * the partial tick. For each enabled waypoint in the server-reported dimension and within the
 * configured distance, it computes yaw and pitch offsets from the view direction. Offsets that
 * project inside the field of view go to drawMarker at the projected pixel; the rest go through
 * edgeIndicatorPosition to drawEdgeIndicator near the border. Both use small GL primitive helpers
 * colored by setGlColor, and the attribute push/pop around the loop restores the GL enable flags
 * toggled here.
 */
package com.welnoza.eisenwaypoints.client.render;

import com.welnoza.eisenwaypoints.EisenWaypointsMod;
import com.welnoza.eisenwaypoints.client.ClientWaypointCache;
import com.welnoza.eisenwaypoints.waypoint.Waypoint;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

/**
 * Renderiza os waypoints ATIVOS do jogador local na tela (HUD): um losango +
 * caixa com nome e distância quando o waypoint está no campo de visão, ou só
 * um losango com a distância na borda da tela quando está fora dele.
 *
 * <p>A projeção usa o ângulo entre a direção do player e a direção até o
 * waypoint: {@code tan} do ângulo relativo dividido pela {@code tan} da
 * metade do campo de visão (horizontal derivado de {@code FOV * aspect}).
 */
public class WaypointHudRenderer {

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Only the ALL pass is handled, so markers are drawn once per frame rather than once per
        // overlay element.
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        EntityClientPlayerMP player = mc.field_71439_g;
        // Nothing is drawn without a player or while field_71462_r holds a screen.
        if (player == null || mc.field_71462_r != null) {
            return;
        }

        List<Waypoint> waypoints = ClientWaypointCache.getHudWaypoints();
        if (waypoints.isEmpty()) {
            return;
        }

        float pt = event.partialTicks;
        // Each axis is lerped from the previous-tick to the current-tick value by partialTicks, so
        // markers move smoothly between ticks; the func_70047_e offset is added to Y only, so the
        // origin is at eye level.
        double px = player.field_70169_q + (player.field_70165_t - player.field_70169_q) * pt;
        double py = player.field_70167_r + (player.field_70163_u - player.field_70167_r) * pt + player.func_70047_e();
        double pz = player.field_70166_s + (player.field_70161_v - player.field_70166_s) * pt;

        // Yaw and pitch are interpolated the same way, so the projection follows the camera within
        // a tick.
        double playerYaw = player.field_70126_B + (player.field_70177_z - player.field_70126_B) * pt;
        double playerPitch = player.field_70127_C + (player.field_70125_A - player.field_70127_C) * pt;

        int width = event.resolution.func_78326_a();
        int height = event.resolution.func_78328_b();
        double aspect = (double) width / height;

        // The vertical FOV setting is clamped to 30–110 degrees, and the horizontal FOV is derived
        // from tan(fovX/2) = tan(fovY/2)·aspect; e.g. 70° at 16:9 gives 2·atan(0.700·1.778) =
        // 2·atan(1.245) ≈ 102°.
        double fovYRad = Math.toRadians(MathHelper.func_151237_a(mc.field_71474_y.field_74334_X, 30.0, 110.0));
        double fovXRad = 2.0 * Math.atan(Math.tan(fovYRad / 2.0) * aspect);
        double tanHalfFovX = Math.tan(fovXRad / 2.0);
        double tanHalfFovY = Math.tan(fovYRad / 2.0);

        int maxDistance = EisenWaypointsMod.config.maxRenderDistance;

        // Saves the enable flags so the texture and depth changes below are undone at the end,
        // whichever branch each waypoint takes.
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        // Blending is needed for the translucent box background (alpha 0xC0) drawn in drawMarker.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        // Waypoints hold server dimension ids, so they are compared with the one the server sent.
        int dimension = ClientWaypointCache.getServerDimension();
        for (Waypoint wp : waypoints) {
            if (!wp.enabled || wp.dimension != dimension) {
                continue;
            }

            // The aim point is the block's horizontal center and 1.5 above its Y; e.g. waypoint
            // (10, 64, -3) is aimed at (10.5, 65.5, -2.5).
            double dx = wp.x + 0.5D - px;
            double dy = wp.y + 1.5D - py;
            double dz = wp.z + 0.5D - pz;
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance > maxDistance) {
                continue;
            }

            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
            // atan2(dz, dx) is measured from +X, and subtracting 90 shifts it so that a target
            // straight along +Z gives atan2(1, 0) = 90° − 90° = 0.
            double targetYaw = Math.toDegrees(Math.atan2(dz, dx)) - 90.0;
            // Negated so that a target above the eye gets a negative pitch and one below a
            // positive pitch.
            double targetPitch = -Math.toDegrees(Math.atan2(dy, horizontalDistance));

            // The angle differences are wrapped by func_76138_g before conversion, so crossing the
            // ±180° seam does not produce a near-full-turn offset.
            double yawDiffRad = Math.toRadians(MathHelper.func_76138_g(targetYaw - playerYaw));
            double pitchDiffRad = Math.toRadians(MathHelper.func_76138_g(targetPitch - playerPitch));

            // Fora de ~90 graus numa direção qualquer: não dá pra projetar na tela,
            // vai pro indicador de borda.
            boolean beyondProjectionLimit = Math.abs(yawDiffRad) >= Math.PI / 2.0
                || Math.abs(pitchDiffRad) >= Math.PI / 2.0;

            // tan of the offset over tan of half the FOV gives a −1..1 screen ratio; e.g. a 20°
            // yaw offset with a 51.2° half FOV gives 0.364 / 1.245 ≈ 0.29. MAX_VALUE is assigned
            // past the limit because tan grows without bound near ±90°.
            double xRatio = beyondProjectionLimit ? Double.MAX_VALUE : Math.tan(yawDiffRad) / tanHalfFovX;
            double yRatio = beyondProjectionLimit ? Double.MAX_VALUE : Math.tan(pitchDiffRad) / tanHalfFovY;

            // Any ratio beyond ±1 means the point is off screen, so only the border indicator is
            // shown.
            if (beyondProjectionLimit || Math.abs(xRatio) > 1.0D || Math.abs(yRatio) > 1.0D) {
                int[] pos = edgeIndicatorPosition(yawDiffRad, pitchDiffRad, fovXRad, fovYRad, width, height);
                drawEdgeIndicator(mc, wp, pos[0], pos[1], (int) Math.round(distance));
                continue;
            }

            // Screen Y grows downward, so a positive pitch offset (target below the view) lands
            // below center.
            int screenX = (int) Math.round(width / 2.0 + xRatio * (width / 2.0));
            int screenY = (int) Math.round(height / 2.0 + yRatio * (height / 2.0));
            drawMarker(mc, wp, screenX, screenY, (int) Math.round(distance));
        }

        // Restores the flags saved before the loop, including GL_TEXTURE_2D and GL_DEPTH_TEST.
        GL11.glPopAttrib();
    }

    /**
     * Para quando o waypoint está FORA do campo de visão: encontra o ponto
     * com a direção rumo ao alvo, projetando-a até a borda útil estourar
     * (escala a direção até o maior eixo atingir ±1).
     */
    private int[] edgeIndicatorPosition(double yawDiffRad, double pitchDiffRad, double fovXRad, double fovYRad, int width, int height) {
        // The offsets are normalised by half the FOV in radians, not by tan, so this stays finite
        // even for targets directly behind.
        double xDir = yawDiffRad / (fovXRad / 2.0);
        double yDir = pitchDiffRad / (fovYRad / 2.0);

        // Dividing by the larger magnitude puts the point on the square border; e.g. (2.0, 0.5)
        // becomes (1.0, 0.25).
        double maxAxis = Math.max(Math.abs(xDir), Math.abs(yDir));
        // The floor avoids a division by zero when both offsets are zero.
        if (maxAxis < 1.0E-6D) {
            maxAxis = 1.0E-6D;
        }
        xDir /= maxAxis;
        yDir /= maxAxis;

        // The 26-pixel margin keeps the diamond and the distance text drawn 8 pixels below it on
        // screen.
        int margin = 26;
        double usableHalfW = width / 2.0 - margin;
        double usableHalfH = height / 2.0 - margin;

        int screenX = (int) Math.round(width / 2.0 + xDir * usableHalfW);
        int screenY = (int) Math.round(height / 2.0 + yDir * usableHalfH);
        return new int[] {screenX, screenY};
    }

    /** Indicador normal, dentro da projeção: losango + caixa com nome/distância. */
    private void drawMarker(Minecraft mc, Waypoint wp, int screenX, int screenY, int distance) {
        // OR-ing in 0xFF000000 forces full opacity, so only the low 24 bits of wp.color matter.
        int col = 0xFF000000 | wp.color;
        int diamond = 4;
        drawDiamond(screenX, screenY, diamond, col);

        String name = wp.name;
        String dist = distance + "m";
        int w = Math.max(mc.field_71466_p.func_78256_a(name), mc.field_71466_p.func_78256_a(dist));
        // The box is as wide as the longer text line plus 20 pixels; its bottom sits 14 pixels
        // above the diamond's center.
        int boxW = w + 20;
        int boxH = 30;
        int left = screenX - (boxW / 2);
        int bottom = screenY - 14;
        int top = bottom - boxH;

        // A dark background about 75% opaque is drawn first, then a 2-pixel top stripe and corner
        // brackets in the waypoint color over it.
        drawQuad(left, top, left + boxW, top + boxH, 0xC0000A12);
        drawQuad(left, top, left + boxW, top + 2, col);
        drawBracketCorners(left, top, boxW, boxH, col);
        // The vertical connector runs from the box bottom to the diamond's top vertex.
        drawLine(screenX, bottom, screenX, screenY - diamond, col);

        // Text rendering needs texturing, which is switched off again because the next primitives
        // are untextured.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        // Each line is centered on screenX by subtracting half its own width.
        mc.field_71466_p.func_78261_a(name, screenX - (mc.field_71466_p.func_78256_a(name) / 2), top + 6, 0xFFFFFFFF);
        mc.field_71466_p.func_78261_a(dist, screenX - (mc.field_71466_p.func_78256_a(dist) / 2), top + 17, 0xFFFFA500);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }

    /** Indicador de borda, fora da projeção: só o losango e a distância, sem caixa. */
    private void drawEdgeIndicator(Minecraft mc, Waypoint wp, int screenX, int screenY, int distance) {
        int col = 0xFF000000 | wp.color;
        drawDiamond(screenX, screenY, 5, col);

        String dist = distance + "m";
        int w = mc.field_71466_p.func_78256_a(dist);
        int textY = screenY + 8;

        GL11.glEnable(GL11.GL_TEXTURE_2D);
        mc.field_71466_p.func_78261_a(dist, screenX - (w / 2), textY, 0xFFFFA500);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }

    /**
     * Vertices go top, right, bottom, left, forming a square rotated 45° with half-diagonal size.
     */
    private void drawDiamond(int cx, int cy, int size, int argb) {
        setGlColor(argb);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(cx, cy - size);
        GL11.glVertex2f(cx + size, cy);
        GL11.glVertex2f(cx, cy + size);
        GL11.glVertex2f(cx - size, cy);
        GL11.glEnd();
    }

    /**
     * The four corners are emitted as bottom-left, bottom-right, top-right, top-left.
     */
    private void drawQuad(int x1, int y1, int x2, int y2, int argb) {
        setGlColor(argb);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x1, y2);
        GL11.glVertex2f(x2, y2);
        GL11.glVertex2f(x2, y1);
        GL11.glVertex2f(x1, y1);
        GL11.glEnd();
    }

    private void drawLine(int x1, int y1, int x2, int y2, int argb) {
        setGlColor(argb);
        GL11.glLineWidth(1.0f);
        GL11.glBegin(GL11.GL_LINES);
        GL11.glVertex2f(x1, y1);
        GL11.glVertex2f(x2, y2);
        GL11.glEnd();
    }

    /**
     * Two 1-pixel strips of length 6 per corner, one horizontal and one vertical, make eight quads
     * in all.
     */
    private void drawBracketCorners(int x, int y, int w, int h, int argb) {
        int len = 6;
        drawQuad(x, y, x + len, y + 1, argb);
        drawQuad(x, y, x + 1, y + len, argb);
        drawQuad(x + w - len, y, x + w, y + 1, argb);
        drawQuad(x + w - 1, y, x + w, y + len, argb);
        drawQuad(x, y + h - 1, x + len, y + h, argb);
        drawQuad(x, y + h - len, x + 1, y + h, argb);
        drawQuad(x + w - len, y + h - 1, x + w, y + h, argb);
        drawQuad(x + w - 1, y + h - len, x + w, y + h, argb);
    }

    private void setGlColor(int argb) {
        // Unpacks ARGB bytes to 0..1 floats; e.g. 0xC0000A12 gives a = 192/255 ≈ 0.75, r = 0, g =
        // 10/255, b = 18/255.
        float a = ((argb >> 24) & 0xFF) / 255.0f;
        float r = ((argb >> 16) & 0xFF) / 255.0f;
        float g = ((argb >> 8) & 0xFF) / 255.0f;
        float b = (argb & 0xFF) / 255.0f;
        GL11.glColor4f(r, g, b, a);
    }
}
