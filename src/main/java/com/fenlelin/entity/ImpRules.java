/*
 * Pure rules for the imp's skins, swing timer, lava healing, targeting and arm value.
 */
package com.fenlelin.entity;

public final class ImpRules {

    public static int skin(int value) {
        return value >= 0 && value < 7 ? value : 0;
    }

    public static int nextAttackTimer(int timer) {
        return timer <= 0 ? 0 : Math.min(10, timer) - 1;
    }

    public static boolean lavaHeals(int tick, boolean lava) {
        return tick >= 0 && lava && tick % 20 == 0;
    }

    public static boolean prey(boolean player, boolean rival, double distanceSquared, boolean clothed) {
        return !clothed && (player ? distanceSquared < 2 : rival);
    }

    /**
     * x runs from 10 down to 0 over a swing. The result is -0.5 at both ends and -3.5 at x = 5;
     * for example, ticks 10 with partial 0.5 gives x 9.5 and -0.8.
     */
    public static float arm(int ticks, float partial) {
        float x = Math.max(0, Math.min(10, ticks)) - Math.max(0, Math.min(1, partial));
        return -2f + 1.5f * (Math.abs((x % 10f - 5f)) - 2.5f) / 2.5f;
    }

    private ImpRules() {
    }

}
