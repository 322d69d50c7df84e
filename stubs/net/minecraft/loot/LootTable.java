// Stand-in for the game's net.minecraft.loot.LootTable (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;


import org.apache.logging.log4j.LogManager;

import net.minecraft.item.ItemStack;
import net.minecraft.loot.functions.ILootFunction;
import net.minecraft.loot.functions.LootFunctionManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.ForgeHooks;

public class LootTable {
    public static final LootTable field_186464_a = new LootTable(LootParameterSets.field_216260_a, new ArrayList<>(), new ILootFunction[0]);

    static {
        field_186464_a.freeze();
    }

    private final List<LootPool> pools;
    private final BiFunction<ItemStack, LootContext, ItemStack> functions;
    private ResourceLocation lootTableId;
    private boolean isFrozen;

    /**
     * The parameter set is dropped here, while the game's table keeps it and returns it from
     * getParameterSet.
     */
    LootTable(LootParameterSet parameterSet, List<LootPool> pools, ILootFunction[] functions) {
        this.pools = pools;
        this.functions = LootFunctionManager.func_216241_a(functions);
    }

    // Every pool rolled into the consumer (no global loot modifiers); a table already being rolled is skipped.
    public void func_216114_a(LootContext context, Consumer<ItemStack> out) {
        if (!context.func_186496_a(this)) {
            LogManager.getLogger().warn("Loot table refers back to itself; stopping");
            return;
        }
        Consumer<ItemStack> consumer = ILootFunction.func_215858_a(functions, out, context);
        for (LootPool pool : pools) pool.func_216091_a(consumer, context);
        context.func_186490_b(this);
    }

    // As func_216114_a, with stacks larger than their maximum split up.
    public void func_216120_b(LootContext context, Consumer<ItemStack> out) {
        func_216114_a(context, stack -> {
            int max = stack.func_77976_d();
            while (stack.func_190916_E() > max) out.accept(stack.func_77979_a(max));
            out.accept(stack);
        });
    }

    // The drops after Forge's global loot modifiers.
    public List<ItemStack> func_216113_a(LootContext context) {
        List<ItemStack> drops = new ArrayList<>();
        func_216120_b(context, drops::add);
        context.setQueriedLootTableId(lootTableId);
        return ForgeHooks.modifyLoot(drops, context);
    }

    public LootPool getPool(String name) {
        for (LootPool pool : pools) if (name.equals(pool.getName())) return pool;
        return null;
    }

    public void addPool(LootPool pool) {
        checkFrozen();
        for (LootPool p : pools) if (p == pool || p.getName() != null && p.getName().equals(pool.getName())) throw new RuntimeException("Loot table already has a pool named " + pool.getName());
        pools.add(pool);
    }

    public void freeze() {
        isFrozen = true;
        for (LootPool pool : pools) pool.freeze();
    }

    public boolean isFrozen() { return isFrozen; }

    private void checkFrozen() { if (isFrozen) throw new RuntimeException("Loot table is frozen and cannot be changed"); }

    /**
     * A second id is silently ignored here, whereas Forge's table throws when its id is set a
     * second time.
     */
    public void setLootTableId(ResourceLocation id) { if (lootTableId == null) lootTableId = id; }

    public static LootTable.Builder func_216119_b() { return new Builder(); }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();
        private LootParameterSet parameterSet = LootParameterSets.field_216260_a;

        public LootTable func_216038_b() { return new LootTable(parameterSet, pools, new ILootFunction[0]); }
    }
}
