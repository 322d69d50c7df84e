/*
 * Holds the staff's constants and the world-free decisions that CaduceusItem calls for summoning
 * and rescue.
 */
package com.fenlelin.item;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;

public final class CaduceusRules {
    public static final int DURABILITY = 128, LIFETIME = 400, COOLDOWN = 40, RESCUE_COST = 16;
    /**
     * Rolls 0, 1 and 2 give 1, 2 and 3; any other roll throws IllegalArgumentException.
     */
    public static int count(int roll) { if (roll < 0 || roll >= 3) throw new IllegalArgumentException("Invalid summon roll"); return roll + 1; }
    /**
     * Returns how many made objects the predicate accepted. A null from the factory counts as a
     * failure and is never passed to the predicate.
     */
    public static <T> int spawn(int roll, Supplier<T> factory, Predicate<T> add) { int ok = 0, n = count(roll); for (int i = 0; i < n; i++) { T v = factory.get(); if (v != null && add.test(v)) ok++; } return ok; }
    public static Hand rescueHand(boolean main, boolean off) { return main ? Hand.MAIN_HAND : off ? Hand.OFF_HAND : null; }
    /**
     * A negative maximum gives 0.
     */
    public static float rescueHealth(float max) { return Math.min(8F, Math.max(0F, max)); }
    public static boolean fits(AxisAlignedBB b, double minX, double maxX, double minZ, double maxZ) {
        // The height bounds are fixed at 0 and 256; the x and z bounds come from the caller.
        return b.field_72338_b >= 0 && b.field_72337_e <= 256 && b.field_72340_a >= minX && b.field_72336_d <= maxX && b.field_72339_c >= minZ && b.field_72334_f <= maxZ;
    }
    private CaduceusRules() {}
}
