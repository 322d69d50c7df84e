/*
 * Holds Leonard's rules as static functions that depend only on their arguments. LeonardEntity
 * uses them for its attributes, pulse timing, timer clamping and the stew check.
 */
package com.fenlelin.entity;

import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;

public final class LeonardRules {
    private LeonardRules() {}
    
    public static AttributeModifierMap.MutableAttribute attributes(AttributeModifierMap.MutableAttribute builder) {
        return builder.func_233815_a_(Attributes.field_233818_a_, 500.00D)
                .func_233815_a_(Attributes.field_233823_f_, 7.00D)
                .func_233815_a_(Attributes.field_233821_d_, 0.50D)
                .func_233815_a_(Attributes.field_233826_i_, 13.616D)
                .func_233815_a_(Attributes.field_233827_j_, 6.16D)
                .func_233815_a_(Attributes.field_233820_c_, 0.90D);
    }

    public static boolean pulse(int tick, int period) {
        // A negative tick or a non-positive period returns false, which also keeps % from running
        // on a zero period.
        return tick >= 0 && period > 0 && tick % period <= 5;
    }

    public static int timer(int value) {
        return Math.max(0, Math.min(24000, value));
    }

    public static boolean stew(boolean pledged, boolean mainHand, boolean bowl, int levels, int timer) {
        // All five conditions must hold, so any timer above 0 blocks the stew.
        return pledged && mainHand && bowl && levels >= 2 && timer == 0;
    }
}
