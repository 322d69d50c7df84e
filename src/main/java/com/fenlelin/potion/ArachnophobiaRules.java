/*
 * Holds the counts, the block test, the reentry guard, the per-tick budget and the step order used
 * to summon spiders and clear blocks.
 */
package com.fenlelin.potion;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.block.SnowBlock;

public final class ArachnophobiaRules {
	private ArachnophobiaRules() {
	}

	public static final int ATTEMPTS = 16;
	public static final int DESCENT = 16;
	public static final int BUFF_TICKS = 2400;

	/**
	 * Clamps amplifier to 0..3, adds one and doubles it. Amplifier 0 gives 2 spiders, 3 or more
	 * gives 8, and negatives give 2.
	 */
	public static int count(int amplifier) {
		return 2 * (Math.max(0, Math.min(3, amplifier)) + 1);
	}

	public static boolean webCandidate(BlockState state) {
		return !state.hasTileEntity() && state.func_204520_s().func_206888_e()
				&& state.func_185904_a().func_76222_j() && (!(state.func_177230_c() instanceof SnowBlock)
						|| state.func_177229_b(SnowBlock.field_176315_a) == 1);
	}

	private static final ThreadLocal<Set<UUID>> ACTIVE = ThreadLocal.withInitial(HashSet::new);

	/**
	 * Keeps a set of active UUIDs per thread. A nested call for a UUID already running returns
	 * false without running activate, and the thread-local is removed once the set is empty.
	 */
	public static boolean guarded(UUID uuid, Runnable activate) {
		final var active = ACTIVE.get();
		if (!active.add(uuid))
			return false;
		try {
			activate.run();
			return true;
		} finally {
			active.remove(uuid);
			if (active.isEmpty())
				ACTIVE.remove();
		}
	}

	public static final class Budget {
		private long tick;
		private boolean initialized;
		private int mobs;
		private int positions;

		/**
		 * The counters reset whenever the time passed differs from the last one, which allows at
		 * most 16 mobs and 128 positions per tick.
		 */
		private void reset(long time) {
			if (!initialized || tick != time) {
				initialized = true;
				tick = time;
				mobs = 0;
				positions = 0;
			}
		}

		public boolean mob(long time) {
			reset(time);
			if (mobs >= 16)
				return false;
			mobs++;
			return true;
		}

		public boolean position(long time) {
			reset(time);
			if (positions >= 16 * 8)
				return false;
			positions++;
			return true;
		}
	}

	public interface SpawnSteps {
		boolean valid();

		boolean permitted();

		boolean special();

		void initialize();

		boolean insert();
	}

	public static boolean spawn(SpawnSteps steps) {
		// valid is checked again after permitted and after special, which may run event listeners,
		// and once more before insert. initialize runs only when special did not handle the spawn.
		if (!steps.valid() || !steps.permitted() || !steps.valid())
			return false;
		final var handled = steps.special();
		if (!steps.valid())
			return false;
		if (!handled)
			steps.initialize();
		return steps.valid() && steps.insert();
	}
}
