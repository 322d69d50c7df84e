package com.fenlelin.entity;

import java.util.Random;

/**
 * The familiar birds' growth, moult and flight arithmetic.
 */
public final class BirdRules {

    private BirdRules() {}

    /** Pins a restored shear countdown into {@code [0, 12000]}. */
    public static int shearTimer(int saved) {
        return Math.max(0, Math.min(30 * 400, saved));
    }

    /** Pins a restored shed countdown into {@code [1, 11999]}. */
    public static int shedTimer(int saved) {
        // The lower bound of 1 keeps a restored countdown from being 0.
        return Math.max(1, Math.min(30 * 400 - 1, saved));
    }

    /** A fresh shed delay between 6000 and 11999 ticks. */
    public static int shedDelay(Random random) {
        // 6000 plus nextInt(6000), which always falls inside shedTimer's [1, 11999].
        return 20 * 60 * 5 + random.nextInt(20 * 60 * 5);
    }

    /** The feathers shed at once, one to three. */
    public static int featherCount(Random random) {
        return 1 + random.nextInt(3);
    }

    /** Whether a sunned bird should head for the shade, by day in the open unless it sits or fights. */
    public static boolean seeksShade(boolean day, boolean exposed, boolean sitting, boolean hasTarget) {
        return day && exposed && !sitting && !hasTarget;
    }

    /** The head pitch of a pecking bird, zero while sitting or outside the 60-tick window. */
    public static float peck(int time, boolean sitting) {
        if (sitting || time <= 0 || time > 60) return 0;
        // For time 30, 30 % 2 is 0, giving just 30 degrees. For time 7, 7 % 8.57 is 7, giving 42 +
        // 30 = 72 degrees, about 1.257 radians.
        return (float) (Math.toRadians(time % (60 / (float) time)) * 6 + Math.toRadians(30));
    }

    /** The dive or climb angle for a flight velocity; non-finite or near-vertical small movements read level. */
    public static float flightPitch(double dx, double dy, double dz) {
        if (!Double.isFinite(dx) || !Double.isFinite(dy) || !Double.isFinite(dz)) return 0;
        // The pitch reads level when dy is 0, or when x and z are both within 0.05, provided |dy|
        // is at most 0.25.
        if ((Math.abs(dy) <= 0 || (Math.abs(dx) <= 0.05 && Math.abs(dz) <= 0.05)) && Math.abs(dy) <= 0.25) return 0;
        float pitch = (float) (-Math.atan2(dy, Math.hypot(dx, dz)) / 1.5);
        // Rising movement gives a negative pitch, which is divided by 3. With dy = 1 and a
        // horizontal speed of 1, -0.524 becomes about -0.175.
        return pitch < 0 ? pitch / 3 : pitch;
    }
}
