/*
 * Loot modifier that can enlarge crop harvests for a player wearing the ModClothing set
 * "green_witch". It applies only to a CropsBlock whose func_185525_y(state) is true, when the
 * queried table is that block's own loot table. bonus() first makes a coin flip. On a loss the
 * loot is returned as is. On a win each non-empty stack gains 0 to 2 items and is re-split by
 * stack limit. The nested Serializer reads and writes only the JSON conditions.
 */
package com.fenlelin.loot;

import com.fenlelin.registry.ModClothing;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.CropsBlock;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.loot.GlobalLootModifierSerializer;
import net.minecraftforge.common.loot.LootModifier;

public final class GreenWitchHarvest extends LootModifier {
    public GreenWitchHarvest(final ILootCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected List<ItemStack> doApply(final List<ItemStack> loot, final LootContext context) {
        final Entity harvester = context.func_216031_c(LootParameters.field_216281_a);
        final BlockState state = context.func_216031_c(LootParameters.field_216287_g);
        // A crop whose func_185525_y(state) is false, or a harvester that is not a player, leaves
        // the loot untouched.
        if (harvester instanceof PlayerEntity && state != null && state.func_177230_c() instanceof CropsBlock && ((CropsBlock) state.func_177230_c()).func_185525_y(state) && ModClothing.hasSet((PlayerEntity) harvester, "green_witch") && context.getQueriedLootTableId().equals(state.func_177230_c().func_220068_i())) {
            return bonus(loot, context.func_216032_b());
        } else {
            return loot;
        }
    }

    static List<ItemStack> bonus(final List<ItemStack> loot, final Random random) {
        // About half the time the same list object comes back, with any empty stacks still in it.
        // The other half builds a new list without them.
        if (!random.nextBoolean()) {
            return loot;
        }
        final List<ItemStack> result = new ArrayList<>();
        for (final ItemStack stack : loot) {
            if (stack.func_190926_b()) {
                continue;
            }
            // Example: a stack of 3 becomes 3, 4 or 5, because nextInt(3) adds 0 to 2 per stack,
            // rolled separately for each stack.
            int count = stack.func_190916_E() + random.nextInt(3);
            while (count > 0) {
                final ItemStack part = stack.func_77946_l();
                // Pieces are capped by func_77976_d, so a count above the limit splits across
                // several stacks.
                final int size = Math.min(count, part.func_77976_d());
                part.func_190920_e(size);
                result.add(part);
                count -= size;
            }
        }
        return result;
    }

    public static final class Serializer extends GlobalLootModifierSerializer<GreenWitchHarvest> {
        @Override
        public GreenWitchHarvest read(final ResourceLocation id, final JsonObject json, final ILootCondition[] conditions) {
            return new GreenWitchHarvest(conditions);
        }

        @Override
        public JsonObject write(final GreenWitchHarvest modifier) {
            return this.makeConditions(modifier.conditions);
        }
    }
}
