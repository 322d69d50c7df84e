/*
 * Queued Ruin terrain jobs, stored under their own ID, using the base radii 3, 6 and 9.
 */
package com.fenlelin.potion;

public final class RuinWork extends SampledTerrainWork {
	public static final String ID = "fenlelin_ruin_work";
	public RuinWork() { super(ID); }
}
