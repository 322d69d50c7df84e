/*
 * Pure numeric and boolean rules behind BafometyrEntity's firing, animation timers, aim spread and
 * prey selection.
 */
package com.fenlelin.entity;

public final class BafometyrRules {
    public static boolean fires(int tick, double distanceSquared) {
        // For example tick 165 fires (165 % 80 = 5) but 166 does not; negative ticks never fire.
        return tick >= 0 && tick % 80 <= 5 && distanceSquared > 4D && Double.isFinite(distanceSquared);
    }

    public static int flame(int tick) {
        // floorMod keeps the result in 0..7 even after the tick count overflows to negative.
        return Math.floorMod(tick, 8);
    }

    public static int nextAttackTimer(int timer) {
        return timer > 0 ? timer - 1 : 0;
    }

    public static double spread(double distanceSquared) {
        return Math.sqrt(Math.sqrt(Math.max(0D, distanceSquared))) * 0.5D;
    }

    public static boolean prey(boolean player,
                               boolean rival,
                               boolean fireImmune,
                               boolean demon,
                               boolean undead,
                               boolean besmirched) {
        // The besmirched set overrides every other condition.
        return !besmirched && (player || rival || (!fireImmune && !demon && !undead));
    }

    private BafometyrRules() {}
}
