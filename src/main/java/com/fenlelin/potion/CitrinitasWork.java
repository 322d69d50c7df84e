/*
 * Queue for this brew, whose radius is twice the shared one: 2, 4 or 6, the only values
 * validRadius accepts.
 */
package com.fenlelin.potion;

public final class CitrinitasWork extends SampledTerrainWork{
    /**
     * Amplifier 1 gives 2*(1+1)=4; negative amplifiers clamp to 2 and amplifiers above 2 clamp to
     * 6.
     */
    public static final String ID="fenlelin_citrinitas_work";public CitrinitasWork(){super(ID);}public static int radius(int amplifier){return 2*(Math.max(0,Math.min(2,amplifier))+1);}
    @Override protected int radiusForAmplifier(int amplifier){return radius(amplifier);}
    @Override protected boolean validRadius(int radius){return radius==2||radius==4||radius==6;}
}
