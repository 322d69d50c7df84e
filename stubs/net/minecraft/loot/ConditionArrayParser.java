// Stand-in for the game's net.minecraft.loot.ConditionArrayParser (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import net.minecraft.util.ResourceLocation;

public class ConditionArrayParser {
    private final ResourceLocation id;

    public ConditionArrayParser(ResourceLocation id, LootPredicateManager predicates) {
        this.id = id;
    }
}
