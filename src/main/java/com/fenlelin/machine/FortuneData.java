/*
 * Holds at most one pending fortune for a player: its Kind and the ticks left before it is due.
 * assign sets the kind with a delay drawn from the kind's range, tick counts down, and take
 * removes and returns it. save writes nothing when empty. load rejects any tag whose version, kind
 * or tick count could not have come from assign.
 */
package com.fenlelin.machine;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraftforge.common.util.Constants;

public final class FortuneData {
	private Kind kind;
	/**
	 * Ticks left, 20 for each second of the rolled delay.
	 */
	private int ticks;

	public Kind kind() {
		return kind;
	}

	public int remaining() {
		return ticks;
	}

	public boolean assign(Kind next, int roll) {
		if (next == null) return false;
		kind = next;
		// Example: VITALITY with roll -1 gives 60 + floorMod(-1, 540) = 599 seconds, so 11980
		// ticks. A null kind leaves the current state unchanged.
		ticks = next.delay(roll) * 20;
		return true;
	}

	public Kind take() {
		Kind result = kind;
		kind = null;
		ticks = 0;
		return result;
	}

	/**
	 * Returns true once the countdown is at zero and keeps returning true on each call until take
	 * clears the kind; a zero countdown fires at once.
	 */
	public boolean tick() {
		if (kind == null) return false;
		if (ticks > 0) ticks--;
		return ticks == 0;
	}

	public CompoundNBT save() {
		CompoundNBT tag = new CompoundNBT();
		if (kind != null) {
			tag.func_74768_a("version", 1);
			tag.func_74778_a("kind", kind.key());
			tag.func_74768_a("ticks", ticks);
		}
		return tag;
	}

	public void load(CompoundNBT tag) {
		// Clears first, so any rejected tag leaves no fortune.
		take();
		if (!tag.func_150297_b("version", Constants.NBT.TAG_INT) || tag.func_74762_e("version") != 1 || !tag.func_150297_b("kind", Constants.NBT.TAG_STRING) || !tag.func_150297_b("ticks", Constants.NBT.TAG_INT)) return;
		Kind loaded = Kind.parse(tag.func_74779_i("kind"));
		int remaining = tag.func_74762_e("ticks");
		// delay never exceeds maxSeconds - 1, so larger counts are rejected; for DEATH that cap is
		// 10799 * 20 = 215980 ticks.
		if (loaded == null || remaining < 0 || remaining > (loaded.maxSeconds - 1) * 20) return;
		kind = loaded;
		ticks = remaining;
	}

	public enum Kind {
		VITALITY("vitality", false, 60, 600), RESILIENCE("resilience", false, 60, 600), SALAMANDER_SKIN("salamander_skin", false, 60, 600), GOOD_LUCK("good_luck", false, 120, 600), BAD_LUCK("bad_luck", true, 120, 600), ILLNESS("illness", true, 300, 1800), COURAGE("courage", false, 60, 600), THUNDERBOLT("thunderbolt", true, 120, 600), DEATH("death", true, 1200, 10800), MEET_MERCHANT("meet_merchant", false, 60, 1200), ORPHAN("orphan", false, 300, 1800), MEET_ZOMBIE("meet_zombie", true, 300, 1500), MEET_WITCH("meet_witch", true, 180, 1200), MEET_SILVERFISH("meet_silverfish", true, 300, 1800), MEET_BLAZE("meet_blaze", true, 60, 180), MEET_CAMBION("meet_cambion", true, 300, 1500), MEET_DRUDEN("meet_druden", true, 300, 1500), MEET_SHADOW_PERSON("meet_shadow_person", true, 300, 1500), MEET_FEUERWURM("meet_feuerwurm", true, 60, 180), MEET_BAFOMETYR("meet_bafometyr", true, 60, 180), MEET_CLEAVER("meet_cleaver", true, 60, 180), MEET_DEMON("meet_demon", true, 60, 180), MEET_DIRE_WOLF("meet_dire_wolf", true, 300, 1200), DROP_ITEM("drop_item", true, 30, 900), MEET_PET("meet_pet", false, 120, 3600), CATS_AND_DOGS("cats_and_dogs", true, 300, 900), CORNUCOPIA("cornucopia", false, 300, 900), TREASURE("treasure", false, 69, 420), HELLISH_FORTUNE("hellish_fortune", false, 66, 666);

		public final String id;
		public final boolean negative;
		public final int minSeconds;
		public final int maxSeconds;

		Kind(String id, boolean negative, int min, int max) {
			this.id = id;
			this.negative = negative;
			minSeconds = min;
			maxSeconds = max;
		}

		public String key() {
			return "fenlelin:" + id;
		}

		public boolean digging() {
			return this == TREASURE || this == HELLISH_FORTUNE;
		}

		public int delay(int roll) {
			// floorMod keeps negative rolls in range, giving minSeconds to maxSeconds - 1; every
			// kind's max exceeds its min, so the divisor is never zero.
			return minSeconds + Math.floorMod(roll, maxSeconds - minSeconds);
		}

		public static Kind parse(String id) {
			// Accepts either the bare id or the "fenlelin:" key.
			for (Kind kind : values()) if (kind.id.equals(id) || kind.key().equals(id)) return kind;
			return null;
		}

		public List<EffectInstance> effects(int difficulty) {
			// Difficulty is clamped to 0..3 and shifted up by one, so amplifiers run from 1 to 4;
			// difficulty 2 gives 3.
			int amplifier = 1 + Math.max(0, Math.min(3, difficulty));
			List<EffectInstance> result = new ArrayList<>();
			// Kinds without a case, such as THUNDERBOLT or the encounters, yield an empty list.
			switch (this) {
				case VITALITY:
					result.add(effect(Effects.field_76428_l, 500, amplifier));
					break;
				case RESILIENCE:
					result.add(effect(Effects.field_76429_m, 1000, amplifier));
					break;
				case SALAMANDER_SKIN:
					result.add(effect(Effects.field_76426_n, 3600, 0));
					break;
				case GOOD_LUCK:
					result.add(effect(Effects.field_188425_z, 666, amplifier));
					break;
				case BAD_LUCK:
					result.add(effect(Effects.field_189112_A, 666, amplifier));
					break;
				case ILLNESS:
					for (Effect type : new Effect[]{Effects.field_76438_s, Effects.field_76431_k, Effects.field_76437_t}) result.add(effect(type, 215, amplifier));
					break;
				case COURAGE:
					result.add(effect(Effects.field_76420_g, 500, amplifier));
					break;
				case DEATH:
					result.add(effect(Effects.field_82731_v, 215, amplifier));
					break;
			}
			return result;
		}

		private static EffectInstance effect(Effect effect, int duration, int amplifier) {
			// Not ambient and without particles; durations are in ticks.
			return new EffectInstance(effect, duration, amplifier, false, false);
		}
	}
}
