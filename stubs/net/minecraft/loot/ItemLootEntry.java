// Stand-in for the game's net.minecraft.loot.ItemLootEntry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.function.Consumer;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.loot.functions.ILootFunction;

public class ItemLootEntry extends StandaloneLootEntry {
    private final Item item;

    ItemLootEntry(Item item, int weight, int quality, ILootCondition[] conditions, ILootFunction[] functions) {
        super(weight, quality, conditions, functions);
        this.item = item;
    }

    @Override protected void func_216154_a(Consumer<ItemStack> out, LootContext context) { out.accept(new ItemStack(item)); }
}
