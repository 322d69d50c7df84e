package com.fenlelin.world;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Pure, dependency-free configuration for the structure-reactive spawns: which creatures
 * belong to which structure types, under which conditions they may appear, and the shared
 * roll gate. Keeping the rules Minecraft-free means they can be verified as plain data,
 * while the single adapter (StructureSpawns) enforces them with the world reads.
 *
 * <p>No world state is persisted: every rule is re-derived from the live world on each
 * WorldEvent.PotentialSpawns.
 */
public final class StructureSpawnRules {

    /** The structure types the creatures are reactive to. */
    public enum Site { FORTRESS, STRONGHOLD, VILLAGE, MINESHAFT }

    /** The structure creatures. */
    public enum Creature { CLEAVER, BAFOMETYR, FEUERWURM, HELLHOUND, CAMBION, SHADOW_PERSON, GHOST, BLACK_DOG }

    /**
     * One weighted spawn-table entry; every creature here spawns in groups of zero to one.
     */
    public static final class Entry {
        public final Creature creature;
        public final int weight;
        public final int minCount = 0;
        public final int maxCount = 1;

        private Entry(Creature creature, int weight) {
            this.creature = creature;
            this.weight = weight;
        }
    }

    private static Entry entry(Creature creature, int weight) {
        return new Entry(creature, weight);
    }

    /**
     * Returns the shared unmodifiable list for the site, so callers must not add to it. Every Site
     * has a case, so the AssertionError is reached only if a Site is added without one here.
     */
    public static List<Entry> pool(Site site) {
        switch (site) {
            case FORTRESS:
                return FORTRESS;
            case STRONGHOLD:
                return STRONGHOLD;
            case VILLAGE:
                return VILLAGE;
            case MINESHAFT:
                return MINESHAFT;
            default:
                throw new AssertionError(site);
        }
    }

    /** Fortress: Cleaver, Bafometyr, Feuerwurm, Hellhound, Cambion and Shadow Person. */
    private static final List<Entry> FORTRESS = Collections.unmodifiableList(Arrays.asList(
            entry(Creature.CLEAVER, 2), entry(Creature.BAFOMETYR, 2),
            entry(Creature.FEUERWURM, 3), entry(Creature.HELLHOUND, 3),
            entry(Creature.CAMBION, 1), entry(Creature.SHADOW_PERSON, 1)));

    /** Stronghold: spirits and shadows of the dark places. */
    private static final List<Entry> STRONGHOLD = Collections.unmodifiableList(Arrays.asList(
            entry(Creature.SHADOW_PERSON, 1), entry(Creature.GHOST, 1),
            entry(Creature.BLACK_DOG, 1)));

    /** Village: the Cambion alone. */
    private static final List<Entry> VILLAGE = Collections.singletonList(
            entry(Creature.CAMBION, 1));

    /** Mineshaft: things in the dark. */
    private static final List<Entry> MINESHAFT = Collections.unmodifiableList(Arrays.asList(
            entry(Creature.SHADOW_PERSON, 1), entry(Creature.GHOST, 1)));

    private StructureSpawnRules() {}

    /**
     * The eligibility gate: fortress spawns require the nether; every other structure
     * creature requires the overworld outside daytime plus a site-specific moon phase
     * (strongholds phase 4, villages phase 0 without rain, mineshafts phase 2 or 6).
     */
    public static boolean eligible(Site site, boolean overworld, boolean nether, boolean day,
            boolean raining, int moonPhase) {
        // Fortress spawns ignore time, weather and moon phase; being in the nether is enough.
        if (site == Site.FORTRESS) {
            return nether;
        }
        // This check covers every overworld site, so none of them spawns by day or outside the
        // overworld.
        if (!overworld || day) {
            return false;
        }
        // The required phases (4, 0, and 2 or 6) do not overlap, so at most one overworld site is
        // eligible on any night.
        switch (site) {
            case STRONGHOLD:
                return moonPhase == 4;
            case VILLAGE:
                // no village spawns while it rains
                return moonPhase == 0 && raining == false;
            case MINESHAFT:
                return moonPhase == 2 || moonPhase == 6;
            default:
                return false;
        }
    }

    /**
     * The shared roll gate against a value in the range 0-99: rolls from 5 to 99 pass.
     */
    public static boolean passesRoll(int roll) {
        // Of the 100 values 0-99, the 95 from 5 to 99 pass, so an eligible site is offered 95% of
        // the time. Values outside 0-99 fail.
        return roll >= 5 && roll < 100;
    }
}
