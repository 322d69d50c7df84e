// Stand-in for the game's net.minecraft.loot.AlternativesLootEntry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.function.Consumer;

import net.minecraft.loot.conditions.ILootCondition;

// The first child whose conditions pass is used.
public class AlternativesLootEntry extends LootEntry {
    private final LootEntry[] children;

    AlternativesLootEntry(LootEntry[] children, ILootCondition[] conditions) {
        super(conditions);
        this.children = children;
    }

    @Override public boolean expand(LootContext context, Consumer<ILootGenerator> out) {
        if (!func_216141_a(context)) return false;
        for (LootEntry child : children) if (child.expand(context, out)) return true;
        return false;
    }
}
