/*
 * Loot modifier giving extra ore drops to a player who wears the FORTUNE accessory. It applies
 * only when the block is in the optional tag fenlelin:fortunes_favor_ores and the tool has no
 * level of Enchantments.field_185306_r. The queried table must also be the block's own table. When
 * all checks pass, bonus() adds 0 or 1 to each non-empty stack and re-splits the result by stack
 * limit. The nested Serializer carries only the JSON conditions.
 */
package com.fenlelin.loot;

import com.fenlelin.combat.AccessoryEffects;
import com.fenlelin.item.LegacyAccessoryItem;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ITag;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.loot.GlobalLootModifierSerializer;
import net.minecraftforge.common.loot.LootModifier;

public final class FortuneFavorLoot extends LootModifier {
    public static final ITag.INamedTag<Block> ORES = BlockTags.createOptional(new ResourceLocation("fenlelin", "fortunes_favor_ores"));

    public FortuneFavorLoot(final ILootCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected List<ItemStack> doApply(final List<ItemStack> loot, final LootContext context) {
        final Entity miner = context.func_216031_c(LootParameters.field_216281_a);
        final BlockState state = context.func_216031_c(LootParameters.field_216287_g);
        final ItemStack tool = context.func_216031_c(LootParameters.field_216289_i);
        // A null tool fails the check, and any level above 0 of that enchantment leaves the loot
        // unchanged.
        if (miner instanceof PlayerEntity && state != null && state.func_235714_a_(ORES) && tool != null && EnchantmentHelper.func_77506_a(Enchantments.field_185306_r, tool) <= 0 && context.getQueriedLootTableId().equals(state.func_177230_c().func_220068_i())) {
            if (AccessoryEffects.wearing((PlayerEntity) miner, LegacyAccessoryItem.Kind.FORTUNE)) {
                return bonus(loot, context.func_216032_b());
            } else {
                return loot;
            }
        } else {
            return loot;
        }
    }

    /**
     * Returns a new list with empty stacks dropped. Each remaining stack gets its own nextInt(2)
     * bonus. Example: a stack of 64 with a limit of 64 that rolls 1 becomes 65, which splits into
     * pieces of 64 and 1.
     */
    static List<ItemStack> bonus(final List<ItemStack> loot, final Random random) {
        final List<ItemStack> result = new ArrayList<>();
        for (final ItemStack stack : loot) {
            if (stack.func_190926_b()) {
                continue;
            }
            int count = stack.func_190916_E() + random.nextInt(2);
            while (count > 0) {
                final ItemStack part = stack.func_77946_l();
                // Each piece is capped by func_77976_d, so no output stack exceeds its limit.
                final int size = Math.min(count, part.func_77976_d());
                part.func_190920_e(size);
                result.add(part);
                count -= size;
            }
        }
        return result;
    }

    public static final class Serializer extends GlobalLootModifierSerializer<FortuneFavorLoot> {
        @Override
        public FortuneFavorLoot read(final ResourceLocation id, final JsonObject json, final ILootCondition[] conditions) {
            return new FortuneFavorLoot(conditions);
        }

        @Override
        public JsonObject write(final FortuneFavorLoot modifier) {
            return this.makeConditions(modifier.conditions);
        }
    }
}
