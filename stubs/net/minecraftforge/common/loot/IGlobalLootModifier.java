// Stand-in for the game's net.minecraftforge.common.loot.IGlobalLootModifier (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.loot;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;

public interface IGlobalLootModifier {
    List<ItemStack> apply(List<ItemStack> generatedLoot, LootContext context);
}
