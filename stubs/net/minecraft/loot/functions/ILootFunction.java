// Stand-in for the game's net.minecraft.loot.functions.ILootFunction (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot.functions;

import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;

public interface ILootFunction extends BiFunction<ItemStack, LootContext, ItemStack> {
    // Wraps the consumer so every stack passes through the function first.
    static Consumer<ItemStack> func_215858_a(BiFunction<ItemStack, LootContext, ItemStack> function, Consumer<ItemStack> consumer, LootContext context) {
        return stack -> consumer.accept(function.apply(stack, context));
    }
}
