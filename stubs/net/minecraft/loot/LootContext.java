// Stand-in for the game's net.minecraft.loot.LootContext (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;


import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;

public class LootContext {
    private static final ResourceLocation UNKNOWN_LOOT_TABLE = new ResourceLocation("forge", "unknown_loot_table");
    private final Random random;
    private final float luck;
    private final ServerWorld world;
    private final Function<ResourceLocation, LootTable> lootTables;
    private final Set<LootTable> lootTableStack = new LinkedHashSet<>();
    private final Map<LootParameter<?>, Object> parameters;
    private ResourceLocation queriedLootTableId;

    private LootContext(Random random, float luck, ServerWorld world, Function<ResourceLocation, LootTable> lootTables, Map<LootParameter<?>, Object> parameters, ResourceLocation queried) {
        this.random = random;
        this.luck = luck;
        this.world = world;
        this.lootTables = lootTables;
        this.parameters = parameters;
        this.queriedLootTableId = queried;
    }

    public boolean func_216033_a(LootParameter<?> parameter) { return parameters.containsKey(parameter); }

    @SuppressWarnings("unchecked")
    public <T> T func_216031_c(LootParameter<T> parameter) { return (T) parameters.get(parameter); }

    public Random func_216032_b() { return random; }

    public float func_186491_f() { return luck; }

    public ServerWorld func_202879_g() { return world; }

    public LootTable func_227502_a_(ResourceLocation id) { return lootTables.apply(id); }

    public boolean func_186496_a(LootTable table) { return lootTableStack.add(table); }

    public void func_186490_b(LootTable table) { lootTableStack.remove(table); }

    // Forge: the table the caller asked for; the first id set wins.
    public void setQueriedLootTableId(ResourceLocation id) { if (queriedLootTableId == null) queriedLootTableId = id; }

    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId == null ? UNKNOWN_LOOT_TABLE : queriedLootTableId; }

    public static class Builder {
        private final ServerWorld world;
        private final Map<LootParameter<?>, Object> parameters = new HashMap<>();
        private Random random;
        private float luck;
        private ResourceLocation queried;

        public Builder(ServerWorld world) { this.world = world; }

        public Builder(LootContext context) {
            this.world = context.world;
            this.parameters.putAll(context.parameters);
            this.random = context.random;
            this.luck = context.luck;
            this.queried = context.queriedLootTableId;
        }

        public LootContext.Builder func_216023_a(Random random) { this.random = random; return this; }

        public LootContext.Builder func_186469_a(float luck) { this.luck = luck; return this; }

        public <T> LootContext.Builder func_216015_a(LootParameter<T> parameter, T value) { parameters.put(parameter, value); return this; }

        public <T> LootContext.Builder func_216021_b(LootParameter<T> parameter, T value) {
            if (value == null) parameters.remove(parameter); else parameters.put(parameter, value);
            return this;
        }

        /**
         * Fails on the first parameter that is not allowed or not present, with its own message.
         * The game's builder compares whole sets instead: in one IllegalArgumentException it names
         * every disallowed parameter, or else every missing required one.
         */
        public LootContext func_216022_a(LootParameterSet set) {
            for (LootParameter<?> p : parameters.keySet())
                if (!set.func_216278_b().contains(p)) throw new IllegalArgumentException("Parameter not accepted by this set: " + p);
            for (LootParameter<?> p : set.func_216277_a())
                if (!parameters.containsKey(p)) throw new IllegalArgumentException("Required parameter absent: " + p);
            LootTableManager tables = world.func_73046_m().func_200249_aQ();
            return new LootContext(random == null ? new Random() : random, luck, world, tables::func_186521_a, new HashMap<>(parameters), queried);
        }
    }
}
