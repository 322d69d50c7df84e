/*
 * Queued Rubedo terrain jobs, saved under their own ID, with the amplifier clamped to 0 through 2
 * giving radius 2, 4 or 6 instead of the base 3, 6 or 9.
 */
package com.fenlelin.potion;

public final class RubedoWork extends SampledTerrainWork {
	public static final String ID = "fenlelin_rubedo_work";
	public RubedoWork() { super(ID); }
	public static int radius(int amplifier) { return 2 * (Math.max(0, Math.min(2, amplifier)) + 1); }
	@Override protected int radiusForAmplifier(int amplifier) { return radius(amplifier); }
	@Override protected boolean validRadius(int radius) { return radius == 2 || radius == 4 || radius == 6; }
}
