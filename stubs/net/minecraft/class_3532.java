// Stand-in for Minecraft's MathHelper: only what this mod calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }
    public static float method_15363(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }
    /**
     * Exact Math.atan2 here; Minecraft's uses a table-based approximation.
     */
    public static double method_15349(double y, double x) { return Math.atan2(y, x); }
    public static float method_16439(float delta, float start, float end) { return start + delta * method_15393(end - start); }
    public static float method_15393(float degrees) { return degrees - 360f * (float) Math.floor((degrees + 180f) / 360f); }
}
