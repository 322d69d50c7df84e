package com.fenlelin.entity;

import com.fenlelin.machine.CurseData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;

/**
 * Baphomet's summoning and contract arithmetic.
 */
public final class BaphometRules {

    /** The five curses a pledged witch may be granted. */
    public static final List<CurseData.Kind> CONTRACTS = Collections.unmodifiableList(Arrays.asList(
            CurseData.Kind.BERSERKER,
            CurseData.Kind.SALAMANDRINE_TOLERANCE,
            CurseData.Kind.DEVOURING_RAGE,
            CurseData.Kind.DESICCATION,
            CurseData.Kind.IGNITION));

    private BaphometRules() {}

    public static AttributeModifierMap.MutableAttribute attributes(AttributeModifierMap.MutableAttribute builder) {
        return builder.func_233815_a_(Attributes.field_233818_a_, 666).func_233815_a_(Attributes.field_233823_f_, 7.0).func_233815_a_(Attributes.field_233821_d_, 0.7).func_233815_a_(Attributes.field_233826_i_, 13.616).func_233815_a_(Attributes.field_233827_j_, 6.66).func_233815_a_(Attributes.field_233820_c_, 0.9);
    }

    /** Keeps {@code value} inside {@code [0, max]}. */
    public static int timer(int value, int max) {
        // For example, timer(200, 180) is 180 and timer(-5, 180) is 0.
        return Math.max(0, Math.min(max, value));
    }

    /** True during the first six ticks of every {@code period}. */
    public static boolean pulse(int time, int period) {
        // Negative times and non-positive periods never pulse. A period of 600 fires on ticks 0-5,
        // 600-605, and so on.
        return time >= 0 && period > 0 && time % period <= 5;
    }

    /** Reel the target in only while more than 10 blocks out (squared distance) and off cooldown. */
    public static boolean pull(double distanceSquared, int cooldown) {
        // 100 is 10 squared. NaN or infinite distances never pull.
        return Double.isFinite(distanceSquared) && distanceSquared > 100 && cooldown <= 0;
    }

    /** While the pulse is live, hurl a fireball at any target more than 2 blocks away. */
    public static boolean fireball(int time, double distanceSquared) {
        // 4 is 2 squared. A burst is at most six shots per 80 ticks.
        return pulse(time, 4 * 20) && Double.isFinite(distanceSquared) && distanceSquared > 4;
    }

    /** Which minions have come through, and the cooldown carried into the next tick. */
    public static final class Summons {
        public final int timer;
        /** {@code 0} none, {@code 1} Feuerwurm, {@code 2} Bafometyr. */
        public final int kind;

        private Summons(int timer, int kind) {
            this.timer = timer;
            this.kind = kind;
        }
    }

    /** Checks the two health thresholds in order; at most one summon per tick. */
    public static Summons summons(float healthFraction, int cooldown) {
        int timer = timer(cooldown, 30 * 6);
        int kind = 0;
        // The Feuerwurm check runs first and resets the timer to 180, so the Bafometyr check below
        // cannot also fire on that tick.
        if (healthFraction < 0.5F && timer == 0) {
            kind = 1;
            timer = 30 * 6;
        } else if (timer > 0) {
            // The decrement comes before the second check. Below 0.3 with a timer of 1, it reaches
            // 0, kind becomes 2 and the timer returns to 180.
            timer--;
        }
        if (healthFraction < 0.3F && timer == 0) {
            kind = 2;
            timer = 30 * 6;
        }
        return new Summons(timer, kind);
    }

    /** The reason a pact would be refused, or {@code null} when it may be written. Unpledged outranks the rest; a low level outranks a curse you already bear. */
    public static String contractFailure(boolean pledged, int levels, CurseData curses) {
        if (!pledged) return "notpledged";
        if (levels < 6) return "lowlevel";
        for (CurseData.Kind kind : CONTRACTS) {
            // A remaining count above 0 on any of the five contract curses blocks a new pact.
            if (curses.remaining(kind) > 0) return "alreadyhascontract";
        }
        return null;
    }

    /** Draws one contract curse at random, only when the witch bears none of them yet. */
    public static CurseData.Kind grant(CurseData curses, Random random) {
        // This repeats the contractFailure check, so grant refuses on its own even when called
        // without it.
        for (CurseData.Kind kind : CONTRACTS) {
            if (curses.remaining(kind) > 0) return null;
        }
        // nextInt(5) gives 0-4, an even draw over the five kinds.
        CurseData.Kind kind = CONTRACTS.get(random.nextInt(CONTRACTS.size()));
        // A false result from add becomes null, so the caller writes nothing.
        return curses.add(kind, 7) ? kind : null;
    }
}
