package net.minecraft.util;

/** Stand-in (stubs/) for Minecraft's MathHelper. */
public class MathHelper {

    public static double func_151237_a(double value, double min, double max) {
        return value < min ? min : (value > max ? max : value);
    }

    /** Wraps an angle into -180..180. */
    public static float func_76142_g(float angle) {
        // Computes in double and casts back, where Minecraft's version computes in float.
        return (float) func_76138_g(angle);
    }

    public static double func_76138_g(double angle) {
        angle %= 360.0D;
        if (angle >= 180.0D) angle -= 360.0D;
        if (angle < -180.0D) angle += 360.0D;
        return angle;
    }
}
