/*
 * Small pure helpers shared by both entity types: skin clamping, summoner UUID parsing, lava
 * healing timing and the Feuerwurm prey decision.
 */
package com.fenlelin.entity;

import java.util.UUID;

public final class FeuerwurmRules {
	public static int skin(final int value) {
		// Values outside 0..8 fall back to 0, so -1 or 9 become 0.
		return value >= 0 && value < 9 ? value : 0;
	}

	public static UUID summoner(final String value) {
		// A string that UUID.fromString rejects yields null instead of an exception, which callers
		// treat as having no summoner.
		try {
			return UUID.fromString(value);
		} catch (final IllegalArgumentException ignored) {
			return null;
		}
	}

	public static boolean lavaHeals(final int tick, final boolean wet, final boolean lava) {
		// True every 20 ticks in lava while dry, for example at tick 60; negative ticks never
		// heal.
		return tick >= 0 && !wet && lava && tick % 20 == 0;
	}

	public static boolean prey(final boolean animal, final boolean hellhound, final boolean fireImmune, final boolean demon, final boolean undead, final boolean protectedByClothes) {
		// Clothing protection wins over all other cases; animals and hellhounds are prey even if
		// fire-immune, demon or undead.
		return !protectedByClothes && (animal || hellhound || !fireImmune && !demon && !undead);
	}

	private FeuerwurmRules() {
	}
}
