// Stand-in for the game's net.minecraft.particles.BasicParticleType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.particles;

public class BasicParticleType extends ParticleType<BasicParticleType> implements IParticleData {
    public BasicParticleType(boolean alwaysShow) { super(alwaysShow); }

    @Override public BasicParticleType func_197554_b() { return this; }
    @Override public String func_197555_a() { return String.valueOf(getRegistryName()); }
}
