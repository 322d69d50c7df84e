// Stand-in for the game's net.minecraft.potion.InstantEffect (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.potion;

public class InstantEffect extends Effect {
    public InstantEffect(EffectType type, int liquidColor) {
        super(type, liquidColor);
    }

    @Override
    public boolean func_76403_b() {
        return true;
    }

    @Override
    public boolean func_76397_a(int duration, int amplifier) {
        return duration >= 1;
    }
}
