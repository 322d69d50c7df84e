// Stand-in for the game's net.minecraft.fluid.Fluid (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.fluid;

import java.util.function.Supplier;
import net.minecraft.block.Block;

// A liquid kind: its source state and the states for flowing levels 1..7 (level 8+ is falling).
public class Fluid {
    private final String name;
    private final Supplier<Block> block;
    private final FluidState[] states = new FluidState[16];

    Fluid(String name, Supplier<Block> block) {
        this.name = name;
        this.block = block;
        for (int level = 0; level < 16; level++) states[level] = new FluidState(this, level);
    }

    public FluidState func_207188_f() { return states[0]; }

    public FluidState state(int level) { return states[Math.max(0, Math.min(15, level))]; }

    Block block() { return block.get(); }

    @Override public String toString() { return name; }
}
