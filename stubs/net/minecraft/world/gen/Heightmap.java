// Stand-in for the game's net.minecraft.world.gen.Heightmap (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen;

import java.util.function.Predicate;

import net.minecraft.block.BlockState;
import net.minecraft.block.LeavesBlock;

/**
 * Keeps only the block test per type, while the game's Heightmap also stores the heights per
 * column.
 */
public class Heightmap {
    private static final Predicate<BlockState> NOT_AIR = s -> !s.func_196958_f();
    private static final Predicate<BlockState> BLOCKS_MOTION = s -> s.func_185904_a().func_76230_c() || !s.func_204520_s().func_206888_e();

    public enum Type {
        WORLD_SURFACE_WG(NOT_AIR), WORLD_SURFACE(NOT_AIR),
        OCEAN_FLOOR_WG(s -> s.func_185904_a().func_76230_c()), OCEAN_FLOOR(s -> s.func_185904_a().func_76230_c()),
        MOTION_BLOCKING(BLOCKS_MOTION), MOTION_BLOCKING_NO_LEAVES(s -> BLOCKS_MOTION.test(s) && !(s.func_177230_c() instanceof LeavesBlock));

        private final Predicate<BlockState> solid;

        Type(Predicate<BlockState> solid) { this.solid = solid; }

        public Predicate<BlockState> func_222684_d() { return solid; }
    }
}
