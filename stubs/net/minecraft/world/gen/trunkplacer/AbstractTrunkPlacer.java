// Stand-in for the game's net.minecraft.world.gen.trunkplacer.AbstractTrunkPlacer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.trunkplacer;

import java.util.Random;

public abstract class AbstractTrunkPlacer {
    protected final int field_236906_d_;
    protected final int field_236907_e_;
    protected final int field_236908_f_;

    public AbstractTrunkPlacer(int baseHeight, int heightRandA, int heightRandB) {
        this.field_236906_d_ = baseHeight;
        this.field_236907_e_ = heightRandA;
        this.field_236908_f_ = heightRandB;
    }

    public int func_236917_a_(Random rand) { return field_236906_d_ + rand.nextInt(field_236907_e_ + 1) + rand.nextInt(field_236908_f_ + 1); }
}
