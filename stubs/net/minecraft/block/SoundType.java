// Stand-in for the game's net.minecraft.block.SoundType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

// Sounds are not played by the stand-in: a sound type is only a named constant.
public class SoundType {
    public static final SoundType field_185848_a = new SoundType("wood");
    public static final SoundType field_185849_b = new SoundType("gravel");
    public static final SoundType field_185850_c = new SoundType("grass");
    public static final SoundType field_185851_d = new SoundType("stone");
    public static final SoundType field_185852_e = new SoundType("metal");
    public static final SoundType field_185853_f = new SoundType("glass");
    public static final SoundType field_185854_g = new SoundType("wool");
    public static final SoundType field_185855_h = new SoundType("sand");
    public static final SoundType field_185856_i = new SoundType("snow");
    public static final SoundType field_185859_l = new SoundType("slime");

    private final String name;

    private SoundType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
