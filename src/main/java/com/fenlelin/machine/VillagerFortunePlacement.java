/*
 * Turns two Gaussian samples into a block offset around an origin, or null if either sample is not
 * finite. It then tests up to 16 candidates against a caller predicate and returns the first
 * accepted one, or null. height accepts only y from 1 to maxY - 2.
 */
package com.fenlelin.machine;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.util.math.BlockPos;

public final class VillagerFortunePlacement {
	public static final int ATTEMPTS = 16;
	public static final int RADIUS = 16;
	public static final int CHILD_AGE = -2400;

	private VillagerFortunePlacement() {
	}

	public static BlockPos candidate(BlockPos origin, double gx, double gz) {
		if (!Double.isFinite(gx) || !Double.isFinite(gz))
			return null;
		return origin.func_177982_a(offset(gx), 0, offset(gz));
	}

	/**
	 * Scales by 4 and clamps to ±16 before flooring: 1.3 gives 5, -0.1 gives -1, and -5 clamps to
	 * -16.
	 */
	private static int offset(double gaussian) {
		return (int) Math.floor(Math.max(-RADIUS, Math.min(RADIUS, gaussian * 4D)));
	}

	public static boolean height(int y, int maxY) {
		return y > 0 && y < maxY - 1;
	}

	public static BlockPos find(Supplier<BlockPos> candidates, Predicate<BlockPos> suitable) {
		for (int i = 0; i < ATTEMPTS; i++) {
			final var candidate = candidates.get();
			// A null candidate still uses up one of the 16 attempts.
			if (candidate != null && suitable.test(candidate))
				return candidate.func_185334_h();
		}
		return null;
	}
}
