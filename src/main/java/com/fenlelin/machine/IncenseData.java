/*
 * Holds which incense is burning and how many seconds are left, counts it down once per call to
 * second, and stores it in NBT. wakingEffects separately merges the effects of several incense
 * kinds into one list. INTENSITY and CONCENTRATION add no effects of their own but change strength
 * and duration.
 */
package com.fenlelin.machine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraftforge.common.util.Constants;

/** Saved state of a burning incense and the effects granted on waking. */
public final class IncenseData {
    /**
     * With second called once per second, a fresh start returns true 600 times: 601 becomes 600 on
     * the first call, and the 601st call reaches 0 and clears.
     */
    public static final int BURN_SECONDS = 601;

    public enum Kind {
        VITALITY, DEFTNESS, INVIGORATING, CATS_EYE, FULLNESS, INTENSITY, CONCENTRATION;

        /**
         * For example, CATS_EYE has id fenlelin:cats_eye. fromId returns null for anything
         * unmatched, including null.
         */
        public final String id = "fenlelin:" + name().toLowerCase(Locale.ROOT);

        public static Kind fromId(String id) {
            for (Kind kind : values()) if (kind.id.equals(id)) return kind;
            return null;
        }

        public List<Effect> effects() {
            switch (this) {
            case VITALITY: return Arrays.asList(Effects.field_76429_m, Effects.field_76420_g);
            case DEFTNESS: return Arrays.asList(Effects.field_76430_j, Effects.field_76424_c);
            case INVIGORATING: return Arrays.asList(Effects.field_76422_e, Effects.field_76444_x);
            case CATS_EYE: return Collections.singletonList(Effects.field_76439_r);
            case FULLNESS: return Arrays.asList(Effects.field_76444_x, Effects.field_76443_y);
            default: return Collections.emptyList();
            }
        }
    }

    private Kind kind;
    private int remaining;

    public Kind kind() { return kind; }
    public int remaining() { return remaining; }
    /**
     * Starting with null is the same as clearing; a null kind always goes with remaining 0.
     */
    public void start(Kind value) { kind = value; remaining = value == null ? 0 : BURN_SECONDS; }
    public void clear() { kind = null; remaining = 0; }

    /** @return true when the kind is still burning after this second. */
    public boolean second() {
        if (kind == null) return false;
        if (--remaining <= 0) { clear(); return false; }
        return true;
    }

    public CompoundNBT save() {
        CompoundNBT tag = new CompoundNBT();
        // Nothing is written while idle, so an empty tag loads back as idle.
        if (kind != null) {
            tag.func_74778_a("kind", kind.id);
            tag.func_74768_a("remaining", remaining);
        }
        return tag;
    }

    public void load(CompoundNBT tag) {
        // Cleared first, so a missing or invalid tag leaves nothing burning. remaining must be
        // stored as an int and lie in 1 to BURN_SECONDS.
        clear();
        Kind value = Kind.fromId(tag.func_74779_i("kind"));
        int seconds = tag.func_74762_e("remaining");
        if (value != null && tag.func_150297_b("remaining", Constants.NBT.TAG_INT) && seconds > 0 && seconds <= BURN_SECONDS) {
            kind = value; remaining = seconds;
        }
    }

    public static List<EffectInstance> wakingEffects(Collection<Kind> sources) {
        int intensity = 0;
        boolean concentration = false;
        // The set drops repeats in first-seen order, so an effect shared by two kinds, as
        // INVIGORATING and FULLNESS share one, appears once.
        Set<Effect> effects = new LinkedHashSet<>();
        for (Kind source : sources) {
            if (source == null) continue;
            // Each INTENSITY adds one amplifier level, capped at 2.
            if (source == Kind.INTENSITY) intensity = Math.min(2, intensity + 1);
            else if (source == Kind.CONCENTRATION) concentration = true;
            effects.addAll(source.effects());
        }
        // The longer duration applies only with concentration and no intensity: [CONCENTRATION]
        // gives 24000 ticks, while [CONCENTRATION, INTENSITY] gives 12000 at amplifier 1.
        int duration = intensity == 0 && concentration ? 24000 : 12000;
        List<EffectInstance> result = new ArrayList<>();
        for (Effect effect : effects) {
            // Saturation is given only briefly instead of the full duration.
            result.add(effect == Effects.field_76443_y ? new EffectInstance(effect, 60, 1)
                : new EffectInstance(effect, duration, intensity));
        }
        return result;
    }
}
