// Stand-in for the game's net.minecraft.loot.ILootGenerator (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.function.Consumer;

import net.minecraft.item.ItemStack;

public interface ILootGenerator {
    int func_186361_a(float luck);

    void func_216188_a(Consumer<ItemStack> out, LootContext context);
}
