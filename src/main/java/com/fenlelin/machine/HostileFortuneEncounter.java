/*
 * Decides whether a hostile fortune encounter can run and which timed effects it grants. execute
 * checks the kind and difficulty, then calls Access.prepare and Access.insert in that order. Only
 * when both succeed does it draw one Access.roll per candidate effect and pass each winner to
 * Access.effect.
 */
package com.fenlelin.machine;

import com.fenlelin.registry.ModEffects;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;

/** Resolves hostile fortune encounters: spawns through {@link Access} and then rolls each buff separately. */
public final class HostileFortuneEncounter {
    /**
     * Supplies the world side of an encounter. magicResistance defaults to the mod's
     * MAGIC_RESISTANCE effect and is used only for the kinds that magicProtection accepts.
     */
    public interface Access {
        boolean prepare();
        boolean insert();
        int roll();
        void effect(EffectInstance instance);

        default Effect magicResistance() {
            return ModEffects.MAGIC_RESISTANCE.get();
        }
    }

    public static boolean supported(FortuneData.Kind kind) {
        if (kind == null) return false;
        switch (kind) {
            case MEET_ZOMBIE: case MEET_WITCH: case MEET_SILVERFISH: case MEET_BLAZE:
            case MEET_CAMBION: case MEET_DRUDEN: case MEET_SHADOW_PERSON: case MEET_FEUERWURM:
            case MEET_BAFOMETYR: case MEET_CLEAVER: case MEET_DEMON: case MEET_DIRE_WOLF:
                return true;
            default:
                return false;
        }
    }

    public static boolean magicProtection(FortuneData.Kind kind) {
        return kind == FortuneData.Kind.MEET_BLAZE || kind == FortuneData.Kind.MEET_FEUERWURM
            || kind == FortuneData.Kind.MEET_BAFOMETYR || kind == FortuneData.Kind.MEET_CLEAVER
            || kind == FortuneData.Kind.MEET_DEMON;
    }

    /**
     * A roll wins when it is at least 0 and below difficulty clamped to 0 to 3. Difficulty 2 lets
     * rolls 0 and 1 win; difficulty 7 acts as 3; difficulty 0 or less never wins.
     */
    public static boolean buff(int difficulty, int roll) {
        return roll >= 0 && roll < Math.max(0, Math.min(3, difficulty));
    }

    /** Rolls in order: resistance, strength, speed, then fire resistance. */
    public static List<EffectInstance> buffs(int difficulty, IntSupplier rolls) {
        // Uses the same default protection effect that execute uses for kinds without magic
        // protection.
        return buffs(difficulty, rolls, Effects.field_76426_n);
    }

    public static List<EffectInstance> buffs(int difficulty, IntSupplier rolls, Effect protection) {
        List<EffectInstance> effects = new ArrayList<>();
        // One roll is drawn per effect even after a miss, so four rolls are always used. Each
        // winner lasts 900 ticks at amplifier 1.
        for (Effect effect : new Effect[] { Effects.field_76429_m, Effects.field_76420_g, Effects.field_76424_c, protection }) {
            if (buff(difficulty, rolls.getAsInt())) effects.add(new EffectInstance(effect, 900, 1));
        }
        return effects;
    }

    public static boolean execute(FortuneData.Kind kind, int difficulty, Access access) {
        // Short-circuit order matters: insert runs only after prepare succeeds, and no roll is
        // drawn on any false return.
        if (!supported(kind) || difficulty <= 0 || !access.prepare() || !access.insert()) return false;
        // Dire wolf uses its own three effects and has no protection effect, so only three rolls
        // are drawn.
        if (kind == FortuneData.Kind.MEET_DIRE_WOLF) {
            for (Effect effect : new Effect[] {
                Effects.field_76429_m, Effects.field_76420_g, Effects.field_76428_l
            }) {
                if (buff(difficulty, access.roll())) access.effect(new EffectInstance(effect, 900, 1));
            }
        } else {
            Effect protection = magicProtection(kind) ? access.magicResistance() : Effects.field_76426_n;
            for (EffectInstance effect : buffs(difficulty, access::roll, protection)) access.effect(effect);
        }
        return true;
    }

    private HostileFortuneEncounter() {}
}
