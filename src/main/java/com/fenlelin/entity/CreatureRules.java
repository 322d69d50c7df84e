/*
 * Holds small rules for tame creatures: skins, healing ticks, health, damage cut, taming roll and
 * hop height.
 */
package com.fenlelin.entity;

public final class CreatureRules {
    private CreatureRules() {}
    public static int skin(int saved) { return saved >= 0 && saved < 4 ? saved : 0; }
    public static boolean lizardHeals(int age) { return age >= 0 && age % 200 <= 5; }
    public static boolean toadHeals(int age, boolean wet) { return age >= 0 && wet && age % 20 == 0; }
    public static float health(boolean tame) { return tame ? 20F : 8F; }
    /**
     * The cut rounds up: 5 becomes (5 + 1) / 2 = 3.
     */
    public static float reducedDamage(float amount, boolean nonPlayerNonArrow) { return nonPlayerNonArrow ? (amount + 1) / 2F : amount; }
    public static boolean tameRoll(int d2) { return d2 == 0; }
    /**
     * Speed is clamped to 0..1 and scales |sin(0.8 × swing)|; a sitting creature gets 0.
     */
    public static float hop(float swing, float speed, boolean sitting) { return sitting ? 0 : (float) Math.abs(Math.sin(swing * 0.8)) * Math.min(1F, Math.max(0F, speed)); }
}
