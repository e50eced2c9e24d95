package org.lwjgl.input;

import java.util.LinkedList;

/**
 * Stand-in (stubs/) for LWJGL 2's Mouse, which needs a native display: it holds the mouse events
 * that the host injects until a screen reads them, in window pixels with y up.
 */
public class Mouse {

    private static final LinkedList<int[]> EVENTS = new LinkedList<int[]>();
    private static int[] event;

    /** Stand-in only: button -1 is none; dwheel is 120 a notch, positive up. */
    public static void addEvent(int x, int y, int button, boolean pressed, int dwheel) {
        EVENTS.add(new int[] {x, y, button, pressed ? 1 : 0, dwheel});
    }

    public static boolean next() {
        event = EVENTS.poll();
        return event != null;
    }

    public static int getEventX() {
        return event[0];
    }

    public static int getEventY() {
        return event[1];
    }

    public static int getEventButton() {
        return event[2];
    }

    public static boolean getEventButtonState() {
        return event[3] != 0;
    }

    public static int getEventDWheel() {
        return event[4];
    }
}
