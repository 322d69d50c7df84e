// Stand-in for the game's net.minecraft.world.LightType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

public enum LightType {
    SKY(15), BLOCK(0);

    public final int field_77198_c;

    LightType(int defaultValue) { this.field_77198_c = defaultValue; }
}
