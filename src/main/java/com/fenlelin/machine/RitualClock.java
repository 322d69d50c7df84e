package com.fenlelin.machine;

import java.util.function.IntPredicate;

/** Once-per-second ritual progression capped at one hour; the running cost is paid every twenty ticks. */
public final class RitualClock {

    public enum Step {WAITING, PAID, FINISHED, NO_POWER}

    private int ticks;

    public int ticks() {return ticks;}
    /**
     * Clamped to 0..71999, one below 3600 seconds × 20 = 72000.
     */
    public void load(int value) {ticks = Math.max(0, Math.min(71999, value));}
    public void reset() {ticks = 0;}

    /** Advances a ritual without a duration, paying the same per-second cost as timed rituals. */
    public Step advanceContinuous(int cost, IntPredicate pay) {
        if (cost < 0) throw new IllegalArgumentException("Invalid ritual running cost");
        // Only the position within the current second matters here. A count carried over from a
        // timed run folds down, for example 45 to 5.
        ticks %= 20;
        if (ticks == 19) {
            // On NO_POWER, ticks stays at 19, so payment is retried on the next call.
            if (cost > 0 && !pay.test(cost)) return Step.NO_POWER;
            ticks = 0;
            return Step.PAID;
        }
        ticks++;
        return Step.WAITING;
    }

    public Step advance(int seconds, int cost, IntPredicate pay) {
        if (seconds < 1 || seconds > 3600 || cost < 0)
            throw new IllegalArgumentException("Invalid ritual clock parameters");
        // Every twentieth call pays, at ticks 19, 39 and so on. A failed payment leaves ticks
        // unchanged so it is retried.
        if ((ticks + 1) % 20 != 0) {
            ticks++;
            return Step.WAITING;
        }
        if (cost > 0 && !pay.test(cost)) return Step.NO_POWER;
        ticks++;
        // Example: seconds = 3 finishes when the third payment brings ticks to 60.
        return ticks >= seconds * 20 ? Step.FINISHED : Step.PAID;
    }
}
