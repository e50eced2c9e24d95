package org.lwjgl.opengl;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for LWJGL 2's GL11, which needs a native GL context: while the host renders a
 * frame, quads, lines, rectangles and text are drawn into an image of the window at GUI scale,
 * always blended by source alpha. Enable bits, blend functions and textures are not modelled.
 */
public class GL11 {

    public static final int GL_LINES = 0x0001, GL_QUADS = 0x0007, GL_SRC_ALPHA = 0x0302,
            GL_ONE_MINUS_SRC_ALPHA = 0x0303, GL_DEPTH_TEST = 0x0B71, GL_BLEND = 0x0BE2,
            GL_TEXTURE_2D = 0x0DE1, GL_ENABLE_BIT = 0x2000;

    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 10);

    private static BufferedImage frame;
    private static Graphics2D graphics;
    private static Color color = Color.WHITE;
    private static float lineWidth = 1.0F;
    private static int mode;
    private static final List<float[]> VERTICES = new ArrayList<float[]>();

    /** Stand-in only: starts a frame of the window's size, drawn at the GUI scale. */
    public static void beginFrame(int width, int height, int scale) {
        frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        graphics = frame.createGraphics();
        graphics.setColor(new Color(0x6B8CBF));
        graphics.fillRect(0, 0, width, height);
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.scale(scale, scale);
    }

    /** Stand-in only: ends the frame and returns its image. */
    public static BufferedImage endFrame() {
        BufferedImage done = frame;
        graphics.dispose();
        frame = null;
        graphics = null;
        return done;
    }

    public static boolean isDrawing() {
        return graphics != null;
    }

    /** Stand-in only: fills a shape given in GUI coordinates. */
    public static void fill(Shape shape, int argb) {
        if (graphics == null) return;
        graphics.setColor(new Color(argb, true));
        graphics.fill(shape);
    }

    /** Stand-in only: draws text with its top-left corner at GUI coordinates. */
    public static void text(String text, int x, int y, int argb) {
        if (graphics == null) return;
        graphics.setColor(new Color(argb, true));
        graphics.setFont(FONT);
        graphics.drawString(text, x, y + 8);
    }

    public static void glPushAttrib(int mask) {
    }

    public static void glPopAttrib() {
    }

    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glBlendFunc(int sfactor, int dfactor) {
    }

    public static void glLineWidth(float width) {
        lineWidth = width;
    }

    public static void glColor4f(float r, float g, float b, float a) {
        color = new Color(r, g, b, a);
    }

    public static void glBegin(int newMode) {
        mode = newMode;
        VERTICES.clear();
    }

    public static void glVertex2f(float x, float y) {
        VERTICES.add(new float[] {x, y});
    }

    public static void glEnd() {
        if (graphics == null) return;
        graphics.setColor(color);
        int per = mode == GL_QUADS ? 4 : 2;
        for (int i = 0; i + per <= VERTICES.size(); i += per) {
            if (mode == GL_QUADS) {
                Path2D.Float quad = new Path2D.Float();
                quad.moveTo(VERTICES.get(i)[0], VERTICES.get(i)[1]);
                for (int j = 1; j < 4; j++) quad.lineTo(VERTICES.get(i + j)[0], VERTICES.get(i + j)[1]);
                quad.closePath();
                graphics.fill(quad);
            } else {
                graphics.setStroke(new BasicStroke(lineWidth / (float) graphics.getTransform().getScaleX()));
                graphics.draw(new Line2D.Float(VERTICES.get(i)[0], VERTICES.get(i)[1],
                        VERTICES.get(i + 1)[0], VERTICES.get(i + 1)[1]));
            }
        }
    }
}
