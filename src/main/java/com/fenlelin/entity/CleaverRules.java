/*
 * Holds the numeric rules for the cleaver mob: skin clamp, enrage window, cripple roll and damage
 * truncation.
 */
package com.fenlelin.entity;

public final class CleaverRules {
    private CleaverRules() {}
    public static int skin(int saved) { return saved == 1 ? 1 : 0; }
    /**
     * Age 400, health 10 of 40: 400 % 200 = 0 and 0.25 < 0.35, so true.
     */
    public static boolean enrages(int age, float health, float max) { return age >= 0 && age % 200 <= 5 && max > 0 && health / max < 0.35; }
    public static boolean cripples(int d100) { return d100 >= 0 && d100 < 3; }
    public static float damage(double attribute) { return (int) attribute; }
}
