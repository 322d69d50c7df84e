// Stand-in for the game's net.minecraft.loot.LootPool (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Predicate;


import net.minecraft.item.ItemStack;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.loot.conditions.LootConditionManager;
import net.minecraft.loot.functions.ILootFunction;
import net.minecraft.loot.functions.LootFunctionManager;

// Rolls (plus bonus rolls scaled by luck) weighted picks among the entries whose conditions pass.
public class LootPool {
    private String name;
    private final List<LootEntry> entries;
    private final Predicate<LootContext> conditions;
    private final BiFunction<ItemStack, LootContext, ItemStack> functions;
    private final IRandomRange rolls;
    private final RandomValueRange bonusRolls;
    private boolean isFrozen;

    LootPool(List<LootEntry> entries, ILootCondition[] conditions, ILootFunction[] functions, IRandomRange rolls, RandomValueRange bonusRolls, String name) {
        this.entries = entries;
        this.conditions = LootConditionManager.func_216305_a(conditions);
        this.functions = LootFunctionManager.func_216241_a(functions);
        this.rolls = rolls;
        this.bonusRolls = bonusRolls;
        this.name = name;
    }

    public String getName() { return name; }

    void nameIfUnnamed(String name) { if (this.name == null) this.name = name; }

    public void freeze() { isFrozen = true; }

    public void func_216091_a(Consumer<ItemStack> out, LootContext context) {
        if (!conditions.test(context)) return;
        Consumer<ItemStack> consumer = ILootFunction.func_215858_a(functions, out, context);
        int count = rolls.func_186511_a(context.func_216032_b()) + (int) Math.floor(bonusRolls.func_186507_b(context.func_216032_b()) * context.func_186491_f());
        for (int i = 0; i < count; i++) roll(consumer, context);
    }

    private void roll(Consumer<ItemStack> out, LootContext context) {
        List<ILootGenerator> choices = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        for (LootEntry entry : entries) entry.expand(context, g -> {
            int weight = g.func_186361_a(context.func_186491_f());
            if (weight > 0) { choices.add(g); weights.add(weight); }
        });
        int total = weights.stream().mapToInt(Integer::intValue).sum();
        if (total == 0) return;
        // Even a single choice draws a number here, while the game's pool hands a lone choice its
        // turn without drawing, so later draws from the same random differ between the two.
        int pick = context.func_216032_b().nextInt(total);
        for (int i = 0; i < choices.size(); i++) {
            pick -= weights.get(i);
            if (pick < 0) { choices.get(i).func_216188_a(out, context); return; }
        }
    }

    public static LootPool.Builder func_216096_a() { return new Builder(); }

    public static class Builder {
        private final List<LootEntry> entries = new ArrayList<>();
        private IRandomRange rolls;
        private RandomValueRange bonusRolls = new RandomValueRange(0, 0);
        private String name;

        public LootPool.Builder name(String name) { this.name = name; return this; }

        public LootPool.Builder func_216046_a(IRandomRange rolls) { this.rolls = rolls; return this; }

        public LootPool.Builder bonusRolls(float min, float max) { this.bonusRolls = new RandomValueRange(min, max); return this; }

        public LootPool.Builder func_216045_a(LootEntry.Builder<?> entry) { entries.add(entry.func_216081_b()); return this; }

        public LootPool func_216044_b() {
            if (rolls == null) throw new IllegalArgumentException("Pool has no roll count");
            // Pools built here always get no conditions or functions, where the game's builder
            // passes on those added through when and apply.
            return new LootPool(entries, new ILootCondition[0], new ILootFunction[0], rolls, bonusRolls, name);
        }
    }
}
