/*
 * Checks whether a target owns a living tamed companion, with a cap on how many entities are
 * examined across all worlds.
 */
package com.fenlelin.machine;

import java.util.Iterator;
import java.util.UUID;
import java.util.function.Predicate;

public final class TarotCompanions {
    public static final int LIMIT = 4096;

    public enum Result { FOUND, NONE, INCOMPLETE }

    /**
     * Requires the entity to be alive and tamed, with a non-null owner equal to target.
     */
    public static boolean owned(final boolean alive, final boolean tamed, final UUID owner, final UUID target) {
        return alive && tamed && owner != null && owner.equals(target);
    }

    /** Scans at most {@code limit} entities; INCOMPLETE means the budget ran out first. */
    public static <T> Result scan(final Iterable<? extends Iterable<T>> worlds, final Predicate<T> matches, final int limit) {
        if (limit < 0) throw new IllegalArgumentException("Negative companion search budget");
        int visited = 0;
        for (final Iterable<T> world : worlds) {
            final Iterator<T> entities = world.iterator();
            while (entities.hasNext()) {
                // The budget is checked before each entity: with limit 0, a first entity gives
                // INCOMPLETE while empty worlds give NONE, and a match on the last allowed entity
                // is still FOUND.
                if (visited == limit) return Result.INCOMPLETE;
                visited++;
                if (matches.test(entities.next())) return Result.FOUND;
            }
        }
        return Result.NONE;
    }

    private TarotCompanions() {}
}
