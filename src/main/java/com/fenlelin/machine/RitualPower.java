package com.fenlelin.machine;

/** Shared ritual-power arithmetic kept independent from Minecraft entities. */
public final class RitualPower {
    /** Visage lowers the starting cost to 85%, rounded down. */
    public static int startingCost(int cost, boolean visage) {
        if (cost < 0) throw new IllegalArgumentException("Negative ritual power");
        // Truncating cast: 100 gives 85, 7 gives 5 (from 5.95), 0 stays 0.
        return visage ? (int) (cost * 0.85) : cost;
    }

    private RitualPower() {}
}
