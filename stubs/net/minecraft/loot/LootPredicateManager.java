// Stand-in for the game's net.minecraft.loot.LootPredicateManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

// Named predicates (data/<ns>/predicates) are not used by the mod's data, so none are held.
public class LootPredicateManager {
}
