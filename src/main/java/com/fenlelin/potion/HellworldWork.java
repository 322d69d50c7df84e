/*
 * Per-world saved work store for Hellworld terrain jobs, registered under ID.
 */
package com.fenlelin.potion;

public final class HellworldWork extends SampledTerrainWork {
	public static final String ID = "fenlelin_hellworld_work";

	public HellworldWork() {
		super(ID);
	}
}
