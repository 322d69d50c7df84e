// Stand-in for the game's net.minecraft.particles.BasicParticleType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.particles;

public class BasicParticleType extends ParticleType<BasicParticleType> implements IParticleData {
    public BasicParticleType(boolean alwaysShow) { super(alwaysShow); }
}
