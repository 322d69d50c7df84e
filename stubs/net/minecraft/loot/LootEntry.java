// Stand-in for the game's net.minecraft.loot.LootEntry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.loot.conditions.LootConditionManager;

public abstract class LootEntry {
    private final Predicate<LootContext> conditions;

    protected LootEntry(ILootCondition[] conditions) {
        this.conditions = LootConditionManager.func_216305_a(conditions);
    }

    protected final boolean func_216141_a(LootContext context) { return conditions.test(context); }

    // Offers this entry's generators when its conditions pass; returns whether they passed.
    public abstract boolean expand(LootContext context, Consumer<ILootGenerator> out);

    public abstract static class Builder<T extends LootEntry.Builder<T>> {
        protected abstract T func_212845_d_();

        public abstract LootEntry func_216081_b();
    }
}
