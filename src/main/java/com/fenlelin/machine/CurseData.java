/*
 * Tracks timed curses and boons as tick countdowns in an enum map, plus a separate countdown that
 * paces paranoia triggers. add starts a timer, second ages all timers and drops expired ones, and
 * remove, clear, purify and cleanse end them early. paranoiaTick only counts down while a paranoia
 * timer exists, and add resets its delay when paranoia starts. save and load write and restore the
 * timers as ints keyed by each kind's id.
 */
package com.fenlelin.machine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Set;
import java.util.function.DoubleSupplier;

import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.common.util.Constants;

public final class CurseData {
	/**
	 * MAX_DAYS keeps days * 24000 inside int range: 89478 * 24000 = 2,147,472,000, while 89479
	 * days would overflow.
	 */
	public static final int MAX_DAYS = 89478, PARANOIA_DELAY = 1150;

	/**
	 * Each kind carries a namespaced id used as its save key, and a lesser flag that decides which
	 * removal paths may touch it.
	 */
	public enum Kind {
		DARKNESS("darkness", true, 0.0005),
		MISFORTUNE("misfortune", true, 0.0005),
		CONFLAGRATION("conflagration", true, 1D),
		OVERHEATING("overheating", true, 0.001),
		HYDROPHOBIA("hydrophobia", true, 1D),
		SOLAR_HATRED("solar_hatred", false, 1D),
		LIGHTNING_ROD("lightning_rod", false, 0.002),
		PALOR_PESTILENCE("palor_pestilence", false, 0.0004),
		PARANOIA("paranoia", false, 1D),
		RETURN_TO_SENDER("return_to_sender", false, 0D),
		EVERFLAME("everflame", false, 0.0002),
		BERSERKER("berserker", true, 0D),
		SALAMANDRINE_TOLERANCE("salamandrine_tolerance", true, 0D),
		DEVOURING_RAGE("devouring_rage", true, 0D),
		DESICCATION("desiccation", true, 0D),
		IGNITION("ignition", true, 0D),
		MAHAPADMA("mahapadma", false, 0D);

		public final String id;
		public final double chance;
		private final boolean lesser;

		Kind(String path, boolean lesser, double chance) {
			id = "fenlelin:" + path;
			this.lesser = lesser;
			this.chance = chance;
		}

		public boolean lesser() {
			return lesser;
		}

		public boolean positive() {
			return this == RETURN_TO_SENDER || this == BERSERKER || this == SALAMANDRINE_TOLERANCE || this == DEVOURING_RAGE || this == DESICCATION || this == IGNITION;
		}

		public static Kind fromId(String id) {
			for (Kind kind : values())
				if (kind.id.equals(id))
					return kind;
			return null;
		}
	}

	private int paranoiaDelay = PARANOIA_DELAY;

	public int paranoiaDelay() {
		return paranoiaDelay;
	}

	public boolean paranoiaTick(int roll) {
		if (remaining(Kind.PARANOIA) == 0)
			return false;
		if (paranoiaDelay > 0)
			--paranoiaDelay;
		// Once the delay has run out, a roll in [0, 10) triggers and restarts the delay.
		if (paranoiaDelay == 0 && roll >= 0 && roll < 10) {
			paranoiaDelay = PARANOIA_DELAY;
			return true;
		}
		return false;
	}

	private final EnumMap<Kind, Integer> timers = new EnumMap<>(Kind.class);

	public int remaining(Kind kind) {
		return timers.getOrDefault(kind, 0);
	}

	public Set<Kind> active() {
		// The empty check is needed because EnumSet.copyOf rejects an empty collection that is not
		// itself an EnumSet; the result is a read-only snapshot.
		return Collections.unmodifiableSet(EnumSet.copyOf(timers.isEmpty() ? EnumSet.noneOf(Kind.class) : timers.keySet()));
	}

	public boolean add(Kind kind, int days) {
		// A kind already active is refused, so adding never extends or shortens a running timer.
		if (kind == null || days < 1 || days > MAX_DAYS || timers.containsKey(kind))
			return false;

		// Timers are stored in ticks at 24000 per day, so 2 days becomes 48000.
		timers.put(kind, days * 24000);
		if (kind == Kind.PARANOIA)
			paranoiaDelay = PARANOIA_DELAY;
		return true;
	}

	public boolean remove(Kind kind) {
		return timers.remove(kind) != null;
	}

	public int clear() {
		int count = timers.size();
		timers.clear();
		return count;
	}

	/**
	 * Each call subtracts 20, so a one-day timer of 24000 expires on the 1200th call.
	 */
	public void second() {
		timers.replaceAll((kind, time) -> time - 20);
		timers.values().removeIf(time -> time <= 0);
	}

	public int purify(DoubleSupplier random) {
		int removed = 0;
		// Keys are copied first because remove changes the map inside the loop. A value is drawn
		// only for lesser, non-positive kinds, and each is removed when its value falls in [0,
		// 0.5).
		for (Kind kind : new ArrayList<>(timers.keySet())) {
			if (!kind.lesser() || kind.positive())
				continue;
			double roll = random.getAsDouble();
			if (roll >= 0D && roll < 0.5D && remove(kind))
				removed++;
		}
		return removed;
	}

	public int cleanse(boolean lesser, DoubleSupplier random) {
		int removed = 0;
		for (Kind kind : new ArrayList<>(timers.keySet())) {
			// With lesser set, only lesser non-positive kinds qualify, at 0.6; otherwise every
			// non-positive kind qualifies, at 0.9. Positive kinds are never cleansed.
			if (kind.positive() || (lesser && !kind.lesser()))
				continue;
			double roll = random.getAsDouble();
			if (roll >= 0D && roll < (lesser ? 0.6D : 0.9D) && remove(kind))
				removed++;
		}
		return removed;
	}

	public CompoundNBT save() {
		CompoundNBT tag = new CompoundNBT();
		timers.forEach((kind, time) -> tag.func_74768_a(kind.id, time));
		// The delay is written only while paranoia is active; load falls back to the full delay
		// when it is absent.
		if (remaining(Kind.PARANOIA) > 0)
			tag.func_74768_a("paranoiaDelay", paranoiaDelay);
		return tag;
	}

	public void load(CompoundNBT tag) {
		timers.clear();
		// A stored delay is clamped to [0, PARANOIA_DELAY], so 5000 loads as 1150 and -3 loads as
		// 0.
		paranoiaDelay = tag.func_150297_b("paranoiaDelay", Constants.NBT.TAG_INT) ? Math.max(0, Math.min(PARANOIA_DELAY, tag.func_74762_e("paranoiaDelay"))) : PARANOIA_DELAY;
		for (Kind kind : Kind.values())
			if (tag.func_150297_b(kind.id, Constants.NBT.TAG_INT)) {
				int time = tag.func_74762_e(kind.id);
				// Zero or negative stored timers are skipped.
				if (time > 0)
					timers.put(kind, time);
			}
	}
}
