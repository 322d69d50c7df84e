// Stand-in for the game's net.minecraft.fluid.FluidState (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.fluid;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.FlowingFluidBlock;
import net.minecraft.tags.ITag;

public final class FluidState {
    private final Fluid fluid;
    private final int level;

    FluidState(Fluid fluid, int level) {
        this.fluid = fluid;
        this.level = level;
    }

    public Fluid func_206886_c() { return fluid; }

    public boolean func_206888_e() { return fluid == Fluids.field_204541_a; }

    public boolean func_206889_d() { return !func_206888_e() && level == 0; }

    public boolean func_206884_a(ITag<Fluid> tag) { return tag.func_230235_a_(fluid); }

    /**
     * The stored level goes straight into the block's level property, while the game derives it
     * from the fluid amount and falling flag.
     */
    public BlockState func_206883_i() {
        return func_206888_e() ? Blocks.field_150350_a.func_176223_P() : fluid.block().func_176223_P().func_206870_a(FlowingFluidBlock.field_176367_b, level);
    }

    @Override public String toString() { return fluid + "[level=" + level + "]"; }
}
