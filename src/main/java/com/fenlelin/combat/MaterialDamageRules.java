/*
 * Computes damage multipliers for attacks that involve a weak material.
 */
package com.fenlelin.combat;

import java.util.function.IntConsumer;

public final class MaterialDamageRules {
    public static float weakness(boolean weak, boolean player) {
        return weak ? (player ? 2.25f : 1.5f) : 1;
    }

    public static float arrow(boolean weak, boolean player) {
        // A non-weak target gives 0 here, where weakness would give 1.
        return weak ? weakness(true, player) : 0;
    }

    /**
     * A tool hit on a weak target only multiplies the damage. Otherwise a weak attacker's armor
     * reduces it, so 3 pieces turn 10 into 8.2 and retaliate receives 3.
     */
    public static float melee(float damage, boolean targetWeak, boolean targetPlayer,
                              boolean tool, boolean attackerWeak, int armorPieces, IntConsumer retaliate) {
        if (targetWeak && tool) {
            return damage * weakness(true, targetPlayer);
        }
        if (!attackerWeak || armorPieces <= 0) {
            return damage;
        }
        // Each worn armor piece of the weak material hurts the attacker and reduces the damage by 6%.
        retaliate.accept(armorPieces);
        return damage * (1 - 0.06f * armorPieces);
    }

    private MaterialDamageRules() {
    }
}
