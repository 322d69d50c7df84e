package com.fenlelin.potion;

public final class TerrainBrewChange {
    /**
     * The checks run in a fixed order and stop at the first failure. true means the write itself
     * succeeded.
     */
    public static boolean apply(Target target) {
        if (!target.allowed() || !target.unchanged() || !target.survives() || target.canceled()) return false;
        // The cancel check may alter the world, so the target is checked again before writing
        return target.allowed() && target.unchanged() && target.survives() && target.write();
    }

    private TerrainBrewChange() {}

    public interface Target {
        boolean allowed();

        boolean unchanged();

        boolean survives();

        boolean canceled();

        boolean write();
    }
}
