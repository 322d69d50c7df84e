// Stand-in for the game's net.minecraft.loot.EmptyLootEntry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.function.Consumer;

import net.minecraft.item.ItemStack;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.loot.functions.ILootFunction;

public class EmptyLootEntry extends StandaloneLootEntry {
    EmptyLootEntry(int weight, int quality, ILootCondition[] conditions, ILootFunction[] functions) { super(weight, quality, conditions, functions); }

    @Override protected void func_216154_a(Consumer<ItemStack> out, LootContext context) {
    }
}
