// Stand-in for the game's net.minecraft.world.DimensionType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

public class DimensionType {
    public static final DimensionType OVERWORLD_TYPE = new DimensionType(false, true, false, false, true);
    public static final DimensionType NETHER_TYPE = new DimensionType(true, false, true, true, false);
    public static final DimensionType END_TYPE = new DimensionType(true, false, false, false, false);

    private final boolean fixedTime, skyLight, ceiling, ultrawarm;

    /**
     * The natural argument is ignored here, unlike the game's DimensionType, which stores it and
     * reports it.
     */
    public DimensionType(boolean fixedTime, boolean skyLight, boolean ceiling, boolean ultrawarm, boolean natural) {
        this.fixedTime = fixedTime;
        this.skyLight = skyLight;
        this.ceiling = ceiling;
        this.ultrawarm = ultrawarm;
    }

    public boolean func_241514_p_() { return fixedTime; }

    public boolean func_218272_d() { return skyLight; }

    public boolean func_236037_d_() { return ceiling; }

    public boolean func_236040_e_() { return ultrawarm; }
}
