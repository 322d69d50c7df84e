/*
 * A crop block that copies vanilla crop properties and gets its seed item from a supplier,
 * resolved each time the seed is looked up, so that item need not exist when the block is built.
 */
package com.fenlelin.block;

import java.util.function.Supplier;

import net.minecraft.block.Blocks;
import net.minecraft.block.CropsBlock;
import net.minecraft.util.IItemProvider;

public final class HerbCropBlock extends CropsBlock {
    private final Supplier<? extends IItemProvider> seeds;

    public HerbCropBlock (Supplier<? extends IItemProvider> seeds) {
        super(Properties.func_200950_a(Blocks.field_150464_aj));
        this.seeds = seeds;
    }

    @Override
    protected IItemProvider func_199772_f () {
        return seeds.get();
    }
}
