// Stand-in for the game's net.minecraft.loot.StandaloneLootEntry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.minecraft.item.ItemStack;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.loot.functions.ILootFunction;
import net.minecraft.loot.functions.LootFunctionManager;

// An entry that is one weighted choice: weight + quality * luck (never below 0), its functions applied to what it makes.
public abstract class StandaloneLootEntry extends LootEntry {
    protected final int field_216158_e;
    protected final int field_216159_f;
    private final BiFunction<ItemStack, LootContext, ItemStack> functions;

    protected StandaloneLootEntry(int weight, int quality, ILootCondition[] conditions, ILootFunction[] functions) {
        super(conditions);
        this.field_216158_e = weight;
        this.field_216159_f = quality;
        this.functions = LootFunctionManager.func_216241_a(functions);
    }

    protected abstract void func_216154_a(Consumer<ItemStack> out, LootContext context);

    @Override public boolean expand(LootContext context, Consumer<ILootGenerator> out) {
        if (!func_216141_a(context)) return false;
        out.accept(new ILootGenerator() {
            @Override public int func_186361_a(float luck) { return Math.max((int) Math.floor(field_216158_e + field_216159_f * luck), 0); }

            @Override public void func_216188_a(Consumer<ItemStack> stacks, LootContext ctx) { func_216154_a(ILootFunction.func_215858_a(functions, stacks, ctx), ctx); }
        });
        return true;
    }

    public abstract static class Builder<T extends StandaloneLootEntry.Builder<T>> extends LootEntry.Builder<T> {
        protected int field_216087_a = 1;
        protected int field_216088_b = 0;
        public T func_216086_a(int weight) {
            this.field_216087_a = weight;
            return func_212845_d_();
        }

        public T func_216085_b(int quality) {
            this.field_216088_b = quality;
            return func_212845_d_();
        }
    }
}
