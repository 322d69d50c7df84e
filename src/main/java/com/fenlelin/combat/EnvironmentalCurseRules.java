/*
 * Pure checks for environmental curses that take plain values, so they need no world to evaluate.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.CurseData;

public final class EnvironmentalCurseRules {
    public static boolean proc(CurseData.Kind kind, double roll) {
        // Procs for rolls in [0, chance). With a chance of 0.25, a roll of 0.1 procs and 0.3 does
        // not.
        return roll >= 0.0 && roll < kind.chance;
    }

    public static boolean sunlight(boolean skylight, int light, int darkening) {
        // True only when the world has skylight and light minus darkening is exactly 15.
        return skylight && light - darkening == 15;
    }

    public static boolean conflagration(int ticks) {
        // True on every 20th tick, including tick 0.
        return ticks % 20 == 0;
    }

    public static float wetDamage(float damage, boolean wet, boolean cursed) {
        return wet && cursed && AccessoryRules.validDamage(damage)
                ? (float) Math.min(Float.MAX_VALUE, damage * 1.5) : damage;
    }

    private EnvironmentalCurseRules() {
    }
}
