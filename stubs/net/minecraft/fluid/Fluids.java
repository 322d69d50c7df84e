// Stand-in for the game's net.minecraft.fluid.Fluids (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.fluid;

import java.util.function.Supplier;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.util.registry.Registry;

/**
 * Unlike the game, this registers no separate flowing water or flowing lava fluids.
 */
public class Fluids {
    public static final Fluid field_204541_a = register("empty", () -> Blocks.field_150350_a);
    public static final Fluid field_204546_a = register("water", () -> Blocks.field_150355_j);
    public static final Fluid field_204547_b = register("lava", () -> Blocks.field_150353_l);

    private static Fluid register(String id, Supplier<Block> block) {
        return Registry.func_218325_a(Registry.field_212619_h, "minecraft:" + id, new Fluid(id, block));
    }
}
