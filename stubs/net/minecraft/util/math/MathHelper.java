// Stand-in for the game's net.minecraft.util.math.MathHelper (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.math;

import java.util.Random;

/**
 * Sine, cosine and atan2 here call Math exactly; the game uses table-based approximations, so its
 * values differ slightly.
 */
public class MathHelper {
    public static float func_76126_a(float v) { return (float) Math.sin(v); }
    public static float func_76134_b(float v) { return (float) Math.cos(v); }
    public static float func_76133_a(double v) { return (float) Math.sqrt(v); }
    public static int func_76141_d(float v) { return (int) Math.floor(v); }
    public static int func_76128_c(double v) { return (int) Math.floor(v); }
    public static int func_76143_f(double v) { return (int) Math.ceil(v); }
    public static float func_76135_e(float v) { return Math.abs(v); }
    public static float func_76131_a(float v, float min, float max) { return v < min ? min : v > max ? max : v; }
    public static double func_151237_a(double v, double min, double max) { return v < min ? min : v > max ? max : v; }
    public static int func_76136_a(Random rand, int min, int max) { return min >= max ? min : rand.nextInt(max - min + 1) + min; }
    public static float func_76142_g(float v) {
        float f = v % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
    public static double func_181159_b(double y, double x) { return Math.atan2(y, x); }
}
