/*
 * Global loot modifier that replaces a block's drops when it is broken with the boline. The block
 * must be in the optional tag fenlelin:boline_shearable, and the queried table must be that
 * block's own loot table. In that case the block's table is rolled again with the shears stack as
 * the tool, and that fresh list is returned in place of the generated one. The nested Serializer
 * builds an instance from the JSON condition array alone and writes back only those conditions, so
 * the modifier has no other settings.
 */
package com.fenlelin.loot;

import com.fenlelin.registry.ModItems;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameterSets;
import net.minecraft.loot.LootParameters;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ITag;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.loot.GlobalLootModifierSerializer;
import net.minecraftforge.common.loot.LootModifier;

public final class BolineHarvest extends LootModifier {
    private static final ITag.INamedTag<Block> BLOCKS = BlockTags.createOptional(new ResourceLocation("fenlelin", "boline_shearable"));

    public BolineHarvest(final ILootCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected List<ItemStack> doApply(final List<ItemStack> generated, final LootContext context) {
        // Either parameter may be absent from the context, so both are null-checked before use.
        final ItemStack tool = context.func_216031_c(LootParameters.field_216289_i);
        final BlockState state = context.func_216031_c(LootParameters.field_216287_g);
        // Comparing the queried table id with the block's own table id limits the swap to the
        // block's main table, not to other tables rolled in the same context.
        if (tool != null && tool.func_77973_b() == ModItems.BOLINE.get() && state != null && state.func_235714_a_(BLOCKS) && state.func_177230_c().func_220068_i().equals(context.getQueriedLootTableId())) {
            // Roll the block's loot table again as if it had been broken with shears carrying the boline's tag
            final ItemStack shears = new ItemStack(Items.field_151097_aZ);
            // An untagged boline leaves the shears without a tag.
            if (tool.func_77942_o()) {
                shears.func_77982_d(tool.func_77978_p().func_74737_b());
            }
            // Built from the original context, so every other parameter is kept and only the tool
            // is swapped for the shears.
            final LootContext replacement = new LootContext.Builder(context).func_216015_a(LootParameters.field_216289_i, shears).func_216022_a(LootParameterSets.field_216267_h);
            final List<ItemStack> drops = new ArrayList<>();
            context.func_202879_g().func_73046_m().func_200249_aQ().func_186521_a(state.func_177230_c().func_220068_i()).func_216114_a(replacement, drops::add);
            // The originally generated drops are discarded, not merged, so only the re-rolled
            // stacks remain.
            return drops;
        } else {
            return generated;
        }
    }

    public static final class Serializer extends GlobalLootModifierSerializer<BolineHarvest> {
        @Override
        public BolineHarvest read(final ResourceLocation id, final JsonObject json, final ILootCondition[] conditions) {
            return new BolineHarvest(conditions);
        }

        @Override
        public JsonObject write(final BolineHarvest modifier) {
            return this.makeConditions(modifier.conditions);
        }
    }
}
