// Stand-in for the game's net.minecraftforge.common.Tags (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ResourceLocation;

public class Tags {
    public static class Blocks {
        public static final ITag.INamedTag<Block> ORES = BlockTags.createOptional(new ResourceLocation("forge", "ores"));
    }

    public static class Items {
        public static final ITag.INamedTag<Item> SEEDS = ItemTags.createOptional(new ResourceLocation("forge", "seeds"));
    }
}
