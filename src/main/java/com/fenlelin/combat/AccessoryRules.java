/*
 * Holds the pure damage arithmetic for accessories. The accessory event handlers pass in source
 * flags and callbacks that test for a worn kind and try to pay a drain cost, and nothing here
 * touches the world.
 */
package com.fenlelin.combat;

import com.fenlelin.item.LegacyAccessoryItem;

import java.util.function.IntPredicate;
import java.util.function.Predicate;

/** Pure accessory predicates and reductions. */
public final class AccessoryRules
{
    private AccessoryRules() {}

    public static boolean validDamage(float amount)
    {
        // Rejects NaN, infinities, zero and negatives.
        return Float.isFinite(amount) && amount > 0;
    }

    public static float reduce(float amount, boolean fire, boolean explosion, boolean demon, boolean indirectMagic, boolean iron, Predicate<LegacyAccessoryItem.Kind> wearing, IntPredicate drain)
    {
        if (!validDamage(amount)) return amount;
        // The drain runs only after the wear test passes, because of short-circuiting. Reductions
        // multiply: 10 fire damage with HELLISH gives 8.5, and adding a NAZAR match gives 7.65.
        if (hellish(true, fire, explosion, demon) && wearing.test(LegacyAccessoryItem.Kind.HELLISH) && drain.test(20))
            amount *= 0.85F;
        if (indirectMagic && wearing.test(LegacyAccessoryItem.Kind.NAZAR) && drain.test(20))
            amount *= 0.90F;
        if (iron && wearing.test(LegacyAccessoryItem.Kind.HORSESHOE) && drain.test(20))
            amount *= 0.90F;
        return amount;
    }

    public static boolean hellish(boolean equipped, boolean fire, boolean explosion, boolean demon)
    {
        return equipped && (fire || explosion || demon);
    }

    public static boolean vampiric(float damage, double roll)
    {
        // Returns false for an invalid amount whatever the roll.
        return validDamage(damage) && roll >= 0.0D && roll < 0.175D;
    }
}
