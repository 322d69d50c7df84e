/*
 * Holds the date gate and the random rolls for the Wednesday ritual. failure returns null only
 * when the ritual is enabled on a Wednesday, and otherwise returns a reason key. lifetime gives 60
 * to 159, height gives 2 to 7, and velocity gives (2a - b - c) / 2, strictly between -1 and 1.
 */
package com.fenlelin.machine;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Random;

public final class WednesdayRules {
	private WednesdayRules() {
	}

	public static String failure(boolean enabled, LocalDate today) {
		if (!enabled)
			return "wednesday_disabled";
		return today.getDayOfWeek() == DayOfWeek.WEDNESDAY ? null : "wednesday_day";
	}

	static boolean extra(long time, Random random) {
		return time % 10L == 0L && random.nextInt(6) == 0;
	}

	static int lifetime(Random random) {
		return 60 + random.nextInt(100);
	}

	static int height(Random random) {
		return 2 + random.nextInt(6);
	}

	static double velocity(Random random) {
		return ((random.nextFloat() * 2f) - random.nextFloat() - random.nextFloat()) / 2f;
	}

	public static boolean expires(int duration) {
		return duration == 1;
	}
}
