package com.fenlelin.potion;

public final class FertilityGrowth {
	public interface Target {
		boolean canGrow();

		int event();

		boolean unchanged();

		void grow();
	}

	/**
	 * Returns true once the event has run, even if growth is then skipped, so the attempt still
	 * counts toward the caller's budget.
	 */
	public static boolean apply(Target target) {
		if (!target.canGrow()) return false;
		// Forge permits zero to continue with the vanilla mutation.
		int event = target.event();
		if (event != 0) return true;
		// canGrow is asked again because event listeners may have changed the block.
		if (target.unchanged() && target.canGrow()) target.grow();
		return true;
	}

	private FertilityGrowth() {}
}
