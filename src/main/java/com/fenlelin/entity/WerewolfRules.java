/*
 * Pure werewolf rules: coat normalisation, biome variant, night spawning, daylight removal, heal
 * timing, damage and texture names.
 */
package com.fenlelin.entity;

public final class WerewolfRules {
    private WerewolfRules() {
    }

    public static int skin(int value) {
        return value >= 0 && value < 6 ? value : 0;
    }

    public static int variant(boolean snowy, boolean coniferous, boolean swamp, boolean coin) {
        // Snowy beats coniferous, which beats swamp: coin true gives 1, 3, 3 or 4 and coin false
        // gives 5, 2, 0 or 0 for snowy, coniferous, swamp and none.
        return snowy ? coin ? 1 : 5 : coniferous ? coin ? 3 : 2 : swamp ? coin ? 3 : 0 : coin ? 4 : 0;
    }

    public static boolean canSpawn(boolean daytime, int moonPhase) {
        return !daytime && moonPhase == 0;
    }

    public static boolean vanishes(boolean daytime, boolean named) {
        return daytime && !named;
    }

    public static boolean heals(int tick, boolean injured) {
        return injured && tick >= 0 && tick % 200 <= 5;
    }

    public static float damage(double attribute) {
        return (int) attribute;
    }

    public static String texture(int variant) {
        return new String[]{"brown", "arctic", "black", "red", "timber", "grey"}[skin(variant)];
    }
}
