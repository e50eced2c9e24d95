package org.lwjgl.input;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Stand-in (stubs/) for LWJGL 2's Keyboard, which needs a native display: it holds the key
 * events that the host injects until a screen reads them. Names are the constants' without KEY_.
 */
public class Keyboard {

    public static final int KEY_ESCAPE = 1, KEY_1 = 2, KEY_2 = 3, KEY_3 = 4, KEY_4 = 5, KEY_5 = 6,
            KEY_6 = 7, KEY_7 = 8, KEY_8 = 9, KEY_9 = 10, KEY_0 = 11, KEY_BACK = 14, KEY_TAB = 15,
            KEY_Q = 16, KEY_W = 17, KEY_E = 18, KEY_R = 19, KEY_T = 20, KEY_Y = 21, KEY_U = 22,
            KEY_I = 23, KEY_O = 24, KEY_P = 25, KEY_RETURN = 28, KEY_A = 30, KEY_S = 31, KEY_D = 32,
            KEY_F = 33, KEY_G = 34, KEY_H = 35, KEY_J = 36, KEY_K = 37, KEY_L = 38, KEY_Z = 44,
            KEY_X = 45, KEY_C = 46, KEY_V = 47, KEY_B = 48, KEY_N = 49, KEY_M = 50, KEY_SPACE = 57,
            KEY_UP = 200, KEY_LEFT = 203, KEY_RIGHT = 205, KEY_DOWN = 208, KEY_DELETE = 211;

    private static final Map<String, Integer> NAMES = new HashMap<String, Integer>();
    private static final LinkedList<int[]> EVENTS = new LinkedList<int[]>();
    private static int[] event;

    static {
        for (Field field : Keyboard.class.getFields()) {
            try {
                NAMES.put(field.getName().substring(4), field.getInt(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The key's code by its name, or 0 (KEY_NONE). */
    public static int getKeyIndex(String name) {
        Integer key = NAMES.get(name);
        return key == null ? 0 : key;
    }

    /** Stand-in only: the host queues a key press with the character it types. */
    public static void addEvent(int key, char character) {
        EVENTS.add(new int[] {key, character});
    }

    public static boolean next() {
        event = EVENTS.poll();
        return event != null;
    }

    public static int getEventKey() {
        return event[0];
    }

    public static char getEventCharacter() {
        return (char) event[1];
    }

    public static boolean getEventKeyState() {
        return true;
    }
}
