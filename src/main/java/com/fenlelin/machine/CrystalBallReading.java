/*
 * Runs a crystal ball reading through an Access callback: it checks eligibility, a taglock and any
 * pending fortune, then pays 750 and assigns a fortune, reporting the outcome as a Result. A
 * per-thread set of active player ids makes a nested reading for the same player return BUSY.
 */
package com.fenlelin.machine;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class CrystalBallReading {
    public static final int COST = 750;

    public interface Access {
        boolean eligible();

        boolean taglock();

        boolean pending();

        boolean pay(int amount);

        void assign();
    }

    public enum Result {
        RECEIVED,
        EXISTING,
        NO_POWER,
        TAGLOCK,
        UNAVAILABLE,
        BUSY
    }

    private static final ThreadLocal<Set<UUID>> ACTIVE = ThreadLocal.withInitial(HashSet::new);

    /**
     * Order matters: failed checks return before any payment, so only a NO_POWER result or a
     * success can follow a pay call.
     */
    public static Result read(UUID player, Access access) {
        Set<UUID> active = ACTIVE.get();
        if (!active.add(player)) {
            return Result.BUSY;
        }
        try {
            if (!access.eligible()) {
                return Result.UNAVAILABLE;
            }
            if (access.taglock()) {
                return Result.TAGLOCK;
            }
            if (access.pending()) {
                return Result.EXISTING;
            }
            if (!access.pay(COST)) {
                return Result.NO_POWER;
            }
            // Pending is checked again after payment, so a fortune that appeared during pay() is
            // reported as EXISTING and is not replaced.
            if (access.pending()) {
                return Result.EXISTING;
            }
            access.assign();
            return Result.RECEIVED;
        } finally {
            // Releases the player on every exit and removes the thread's set once it is empty.
            active.remove(player);
            if (active.isEmpty()) {
                ACTIVE.remove();
            }
        }
    }

    /**
     * floorMod maps any roll, including a negative one, to a valid index; with four kinds, for
     * example, a roll of -1 would pick the last one.
     */
    public static FortuneData.Kind choose(int roll) {
        FortuneData.Kind[] pool = FortuneData.Kind.values();
        return pool[Math.floorMod(roll, pool.length)];
    }

    private CrystalBallReading() {
    }
}
