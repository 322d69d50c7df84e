/*
 * Provides the category choice and the saturating counters for a tarot reading of a target's past.
 */
package com.fenlelin.machine;

import com.fenlelin.world.DemonPledges;

import java.util.UUID;
import java.util.function.ToIntFunction;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;

public final class TarotHistory {
    public enum Category {
        NOTHING, FORTUNE, EFFECTS, CURSES, ATTIRE, MONSTER_KILLS, BOSSES, PLEDGES, PEOPLE_KILLS, COMPANIONS,
        PROTECTION
    }

    /**
     * floorMod keeps negative rolls in range, e.g. roll -1 picks PROTECTION, the last of the
     * eleven categories.
     */
    public static Category choose(final int roll) {
        final Category[] pool = Category.values();
        return pool[Math.floorMod(roll, pool.length)];
    }

    /**
     * Negative inputs count as zero and the sum caps at Integer.MAX_VALUE, e.g.
     * add(Integer.MAX_VALUE, 5) stays at Integer.MAX_VALUE.
     */
    public static int add(final int total, final int count) {
        return (int) Math.min(Integer.MAX_VALUE, (long) Math.max(0, total) + Math.max(0, count));
    }

    /** Totals kills of all entity types in the monster classification. */
    public static int monsterKills(final Iterable<EntityType<?>> types, final ToIntFunction<EntityType<?>> kills) {
        int total = 0;
        for (final EntityType<?> type : types) {
            if (type.func_220339_d() == EntityClassification.MONSTER) total = add(total, kills.applyAsInt(type));
        }
        return total;
    }

    public static int peopleKills(final int players, final int villagers) { return add(players, villagers); }

    /**
     * True if any count is positive; no arguments gives false.
     */
    public static boolean defeatedBoss(final int... counts) {
        for (final int count : counts) if (count > 0) return true;
        return false;
    }

    public static boolean pledged(final DemonPledges data, final UUID target) {
        // A pledge to either LEONARD or BAPHOMET counts.
        return data.has(target, DemonPledges.Patron.LEONARD) || data.has(target, DemonPledges.Patron.BAPHOMET);
    }

    private TarotHistory() {}
}
