/*
 * A SampledTerrainWork saved under its own ID for queued blight requests.
 */
package com.fenlelin.potion;

public final class BlightWork extends SampledTerrainWork{
    public static final String ID="fenlelin_blight_work";
    public BlightWork(){super(ID);}
}
