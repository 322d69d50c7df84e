/*
 * Decides where chalk may draw: on a fluid-free block that is either replaceable or a glyph of
 * nonzero type, at a height inside the world.
 */
package com.fenlelin.item;

import com.fenlelin.block.GlyphBlock;

import net.minecraft.block.BlockState;

public final class ChalkPlacement {
    public static boolean canReplace(BlockState state, boolean hasFluid) {
        if (hasFluid) return false;
        if (state.func_177230_c() instanceof GlyphBlock) return state.func_177229_b(GlyphBlock.TYPE) != 0;
        return state.func_185904_a().func_76222_j();
    }
    /**
     * Both ends are excluded, so y 0 and y max are refused.
     */
    public static boolean insideHeight(int y, int max) { return y > 0 && y < max; }
    private ChalkPlacement() {}
}
