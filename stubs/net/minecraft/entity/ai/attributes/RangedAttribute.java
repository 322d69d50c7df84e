// Stand-in for the game's net.minecraft.entity.ai.attributes.RangedAttribute (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double minimumValue, maximumValue;

    public RangedAttribute(String attributeName, double defaultValue, double minimumValue, double maximumValue) {
        super(attributeName, defaultValue);
        this.minimumValue = minimumValue;
        this.maximumValue = maximumValue;
    }

    /**
     * NaN passes through unchanged here; the game clamps NaN to the minimum.
     */
    @Override public double func_111109_a(double value) { return Math.max(minimumValue, Math.min(maximumValue, value)); }
}
