/*
 * Static attribute values and predicates for DemonEntity, which passes in every entity fact they
 * need, so they read no entity state and can be checked alone.
 */
package com.fenlelin.entity;

import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;

/** Constants and predicates for the demon. */
public final class DemonRules {
    private DemonRules() {
    }

    /**
     * Applies seven base attribute values to the given monster builder.
     */
    public static AttributeModifierMap.MutableAttribute attributes(AttributeModifierMap.MutableAttribute builder) {
        return builder.func_233815_a_(Attributes.field_233818_a_, 195D).func_233815_a_(Attributes.field_233823_f_, 16D)
                .func_233815_a_(Attributes.field_233826_i_, 6.66D).func_233815_a_(Attributes.field_233827_j_, 3.33D)
                .func_233815_a_(Attributes.field_233819_b_, 16D).func_233815_a_(Attributes.field_233821_d_, 0.8D).func_233815_a_(Attributes.field_233820_c_, 0.7D);
    }

    public static int skin(int skin) {
        // Any value outside 0..3 becomes 0; for example 7 gives 0.
        return skin >= 0 && skin < 4 ? skin : 0;
    }

    public static boolean fires(int tick, double distanceSquared) {
        // Fires on the first six ticks of each 80-tick cycle and only beyond 2 blocks; tick 163
        // gives 163 % 80 = 3, so it fires, while a NaN or infinite distance never does.
        return tick >= 0 && tick % 80 <= 5 && distanceSquared > 4 && Double.isFinite(distanceSquared);
    }

    public static double spread(double distanceSquared) {
        // Fourth root of distance squared, halved; negative input counts as 0.
        return Math.sqrt(Math.sqrt(Math.max(0D, distanceSquared))) * 0.5D;
    }

    public static boolean prey(boolean fireImmune, boolean hellish, boolean besmirched, int roll) {
        // Besmirched entities are never prey; hellish wearers only on a roll of 0, others whenever
        // they are not fire-immune.
        return !besmirched && (hellish ? roll == 0 : !fireImmune);
    }

    public static boolean customer(boolean alive, boolean buyerAlive, boolean spectator, boolean sameWorld, boolean wet,
                                   boolean grounded, boolean hurt, boolean combat, double distanceSquared) {
        // 16 squared means 4 blocks; a NaN distance fails both comparisons.
        return alive && buyerAlive && !spectator && sameWorld && !wet && grounded && !hurt && !combat
                && distanceSquared >= 0D && distanceSquared <= 16D;
    }
}
