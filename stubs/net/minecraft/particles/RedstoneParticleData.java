// Stand-in for the game's net.minecraft.particles.RedstoneParticleData (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.particles;

public class RedstoneParticleData implements IParticleData {
    public static final RedstoneParticleData field_197564_a = new RedstoneParticleData(1.0F, 0.0F, 0.0F, 1.0F);
    private final float red, green, blue, alpha;

    public RedstoneParticleData(float red, float green, float blue, float alpha) {
        this.red = red; this.green = green; this.blue = blue; this.alpha = Math.max(0.01F, Math.min(alpha, 4.0F));
    }
}
