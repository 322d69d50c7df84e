/*
 * SampledTerrainWork for spore clouds, created and found under ID.
 */
package com.fenlelin.potion;

public final class SporeCloudWork extends SampledTerrainWork {
    public static final String ID = "fenlelin_spore_cloud_work";

    public SporeCloudWork() {
        super(ID);
    }
}
