// Stand-in for the game's net.minecraft.loot.conditions.ILootCondition (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot.conditions;

import java.util.function.Predicate;

import net.minecraft.loot.LootContext;

public interface ILootCondition extends Predicate<LootContext> {
}
