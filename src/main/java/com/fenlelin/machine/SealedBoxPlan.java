package com.fenlelin.machine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * What one opened box of sealed evil releases, rolled without world access. SealedEvilBoxItem
 * applies it: gifts, potions, the numbered outcome, then spawns.
 *
 * <p>Outcomes, all equally likely:
 * <ul>
 *   <li>0 desert pyramid loot, 1 an accessory, 4 the ores, 7 a contract, 14 a storm, 15 midnight,
 *       22 lightning, 25 cobwebs: the item does these, and the plan carries only weatherTicks
 *       for 14;</li>
 *   <li>2 bats, 3 ravens, 5 cave spiders, 6 silverfish, 12 spectral feuerwurms, 23 imps;</li>
 *   <li>8 blindness, 9 poison, 10 nausea, 11 wither, 13 slowness, weakness and mining fatigue,
 *       16 levitation, 17 hunger, 21 regeneration and absorption;</li>
 *   <li>18 diamonds, 19 gold ingots, 20 emeralds, 24 a totem of undying.</li>
 * </ul>
 */
public final class SealedBoxPlan {
	private static final int OUTCOMES = 26;

	/** An item or entity id with a count. */
	public static final class Gift {
		public final String id;
		public final int count;

		Gift(String id, int count) {
			this.id = id;
			this.count = count;
		}
	}

	/** An effect id, lasting ticks at amplifier. */
	public static final class Potion {
		public final String id;
		public final int ticks;
		public final int amplifier;

		Potion(String id, int ticks, int amplifier) {
			this.id = id;
			this.ticks = ticks;
			this.amplifier = amplifier;
		}
	}

	public final int outcome;
	public final List<Gift> gifts;
	public final List<Potion> potions;
	public final List<Gift> spawns;
	/** Storm length for outcome 14, otherwise 0. */
	public final int weatherTicks;

	private SealedBoxPlan(int outcome, List<Gift> gifts, List<Potion> potions, List<Gift> spawns, int weatherTicks) {
		this.outcome = outcome;
		this.gifts = Collections.unmodifiableList(gifts);
		this.potions = Collections.unmodifiableList(potions);
		this.spawns = Collections.unmodifiableList(spawns);
		this.weatherTicks = weatherTicks;
	}

	/**
	 * Only the outcome is random. The counts, ticks and the 6000-tick storm (five minutes, as
	 * vanilla's own thunder) are fixed per outcome; no caller fixes them.
	 */
	public static SealedBoxPlan random(Random random) {
		int outcome = random.nextInt(OUTCOMES);
		List<Gift> gifts = new ArrayList<>(), spawns = new ArrayList<>();
		List<Potion> potions = new ArrayList<>();
		int weatherTicks = 0;
		switch (outcome) {
			case 2: spawns.add(new Gift("minecraft:bat", 8)); break;
			case 3: spawns.add(new Gift("fenlelin:raven", 4)); break;
			case 5: spawns.add(new Gift("minecraft:cave_spider", 4)); break;
			case 6: spawns.add(new Gift("minecraft:silverfish", 6)); break;
			case 8: potions.add(new Potion("minecraft:blindness", 600, 0)); break;
			case 9: potions.add(new Potion("minecraft:poison", 300, 1)); break;
			case 10: potions.add(new Potion("minecraft:nausea", 600, 0)); break;
			case 11: potions.add(new Potion("minecraft:wither", 200, 1)); break;
			case 12: spawns.add(new Gift("fenlelin:feuerwurm", 2)); break;
			case 13:
				potions.add(new Potion("minecraft:slowness", 1200, 0));
				potions.add(new Potion("minecraft:weakness", 1200, 0));
				potions.add(new Potion("minecraft:mining_fatigue", 1200, 0));
				break;
			case 14: weatherTicks = 6000; break;
			case 16: potions.add(new Potion("minecraft:levitation", 100, 0)); break;
			case 17: potions.add(new Potion("minecraft:hunger", 600, 2)); break;
			case 18: gifts.add(new Gift("minecraft:diamond", 3)); break;
			case 19: gifts.add(new Gift("minecraft:gold_ingot", 8)); break;
			case 20: gifts.add(new Gift("minecraft:emerald", 5)); break;
			case 21:
				potions.add(new Potion("minecraft:regeneration", 400, 0));
				potions.add(new Potion("minecraft:absorption", 1200, 0));
				break;
			case 23: spawns.add(new Gift("fenlelin:imp", 2)); break;
			case 24: gifts.add(new Gift("minecraft:totem_of_undying", 1)); break;
			default: break;
		}
		return new SealedBoxPlan(outcome, gifts, potions, spawns, weatherTicks);
	}

	/**
	 * The first day time at or after dayTime that is midnight (18000 within its day). Midnight
	 * itself is kept, and 18001 goes to the next day's 42000.
	 */
	public static long midnight(long dayTime) {
		long offset = Math.floorMod(dayTime - 18000L, 24000L);
		return offset == 0 ? dayTime : dayTime + 24000L - offset;
	}

	/**
	 * Runs one placement attempt after another until one reports that it placed. Not fixed by any
	 * caller; 10 attempts, each at a fresh random position, before the spawn is given up.
	 */
	public static void place(BooleanSupplier attempt) {
		for (int i = 0; i < 10; i++) if (attempt.getAsBoolean()) return;
	}
}
