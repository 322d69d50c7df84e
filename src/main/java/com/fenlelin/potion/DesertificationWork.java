/*
 * Stores desertification jobs whose radius grows with the amplifier: 0 gives 2, 1 gives 4, and 2
 * or more gives 6. validRadius accepts only those three values for loaded data.
 */
package com.fenlelin.potion;

public final class DesertificationWork extends SampledTerrainWork {
	public static final String ID = "fenlelin_desertification_work";

	public DesertificationWork() {
		super(ID);
	}

	public static int radius(int amplifier) {
		return 2 * (Math.max(0, Math.min(2, amplifier)) + 1);
	}

	@Override
	protected int radiusForAmplifier(int amplifier) {
		return radius(amplifier);
	}

	@Override
	protected boolean validRadius(int loadedRadius) {
		return loadedRadius == 2 || loadedRadius == 4 || loadedRadius == 6;
	}
}
