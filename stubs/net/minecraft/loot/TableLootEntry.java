// Stand-in for the game's net.minecraft.loot.TableLootEntry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.function.Consumer;

import net.minecraft.item.ItemStack;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.loot.functions.ILootFunction;
import net.minecraft.util.ResourceLocation;

// Rolls another loot table (found through the context) in place of an item.
public class TableLootEntry extends StandaloneLootEntry {
    private final ResourceLocation table;

    TableLootEntry(ResourceLocation table, int weight, int quality, ILootCondition[] conditions, ILootFunction[] functions) {
        super(weight, quality, conditions, functions);
        this.table = table;
    }

    @Override protected void func_216154_a(Consumer<ItemStack> out, LootContext context) { context.func_227502_a_(table).func_216114_a(context, out); }

    public static StandaloneLootEntry.Builder<?> func_216171_a(ResourceLocation table) {
        return new Builder(table);
    }

    private static final class Builder extends StandaloneLootEntry.Builder<Builder> {
        private final ResourceLocation table;

        Builder(ResourceLocation table) { this.table = table; }

        @Override protected Builder func_212845_d_() { return this; }

        /**
         * Conditions and functions are always empty here, while the game's builder passes on those
         * given to its when and apply.
         */
        @Override public LootEntry func_216081_b() { return new TableLootEntry(table, field_216087_a, field_216088_b, new ILootCondition[0], new ILootFunction[0]); }
    }
}
