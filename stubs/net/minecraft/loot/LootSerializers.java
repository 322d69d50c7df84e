// Stand-in for the game's net.minecraft.loot.LootSerializers (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.loot.conditions.LootConditionManager;
import net.minecraft.loot.functions.ILootFunction;
import net.minecraft.loot.functions.LootFunctionManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

// Gson set-ups for the loot JSON format: ranges and conditions; plus functions; plus entries, pools and tables.
public class LootSerializers {
    private static final Map<String, LootParameterSet> TABLE_TYPES = Map.of(
            "minecraft:empty", LootParameterSets.field_216260_a, "minecraft:chest", LootParameterSets.field_216261_b,
            "minecraft:entity", LootParameterSets.field_216263_d, "minecraft:block", LootParameterSets.field_216267_h);

    public static GsonBuilder func_237386_a_() {
        JsonDeserializer<RandomValueRange> uniform = (json, type, c) -> {
            if (json.isJsonPrimitive()) return new RandomValueRange(json.getAsFloat());
            JsonObject o = json.getAsJsonObject();
            return new RandomValueRange(o.get("min").getAsFloat(), o.get("max").getAsFloat());
        };
        JsonDeserializer<IRandomRange> range = (json, type, c) -> {
            if (json.isJsonPrimitive()) return new ConstantRange(json.getAsInt());
            JsonObject o = json.getAsJsonObject();
            if (o.has("type") && new ResourceLocation(o.get("type").getAsString()).toString().equals("minecraft:binomial"))
                return new BinomialRange(o.get("n").getAsInt(), o.get("p").getAsFloat());
            // Any object whose type is not binomial is read here as uniform min and max, so a
            // constant-type object breaks on its missing min; the game's range reader handles
            // constant and rejects an unknown type.
            return uniform.deserialize(json, type, c);
        };
        return new GsonBuilder()
                .registerTypeAdapter(RandomValueRange.class, uniform)
                .registerTypeAdapter(IRandomRange.class, range)
                .registerTypeHierarchyAdapter(ILootCondition.class, new ConditionAdapter());
    }

    public static GsonBuilder func_237387_b_() {
        return func_237386_a_().registerTypeHierarchyAdapter(ILootFunction.class, (JsonDeserializer<ILootFunction>) (json, type, c) -> LootFunctionManager.parse(json.getAsJsonObject(), c));
    }

    public static GsonBuilder func_237388_c_() {
        return func_237387_b_()
                .registerTypeHierarchyAdapter(LootEntry.class, (JsonDeserializer<LootEntry>) (json, type, c) -> entry(json.getAsJsonObject(), c))
                .registerTypeAdapter(LootPool.class, (JsonDeserializer<LootPool>) (json, type, c) -> {
                    JsonObject o = json.getAsJsonObject();
                    List<LootEntry> entries = new ArrayList<>();
                    for (JsonElement e : o.getAsJsonArray("entries")) entries.add(c.deserialize(e, LootEntry.class));
                    RandomValueRange bonus = o.has("bonus_rolls") ? c.deserialize(o.get("bonus_rolls"), RandomValueRange.class) : new RandomValueRange(0, 0);
                    // A pool without rolls is accepted here with a null roll range and only fails
                    // when rolled, while the game rejects such a pool as it reads it.
                    return new LootPool(entries, conditions(o, c), functions(o, c), c.deserialize(o.get("rolls"), IRandomRange.class), bonus, o.has("name") ? o.get("name").getAsString() : null);
                })
                .registerTypeAdapter(LootTable.class, (JsonDeserializer<LootTable>) (json, type, c) -> {
                    JsonObject o = json.getAsJsonObject();
                    List<LootPool> pools = new ArrayList<>();
                    JsonArray array = o.has("pools") ? o.getAsJsonArray("pools") : new JsonArray();
                    for (JsonElement e : array) {
                        LootPool pool = c.deserialize(e, LootPool.class);
                        // Unnamed pools get main, pool1 and so on in every table here; Forge does
                        // this only for the game's own tables, throwing for an unnamed pool in
                        // another mod's table and naming those of custom tables by a hash.
                        pool.nameIfUnnamed(pools.isEmpty() ? "main" : "pool" + pools.size());
                        pools.add(pool);
                    }
                    String kind = o.has("type") ? new ResourceLocation(o.get("type").getAsString()).toString() : "minecraft:empty";
                    return new LootTable(TABLE_TYPES.getOrDefault(kind, LootParameterSets.field_216260_a), pools, functions(o, c));
                });
    }

    private static final class ConditionAdapter implements JsonSerializer<ILootCondition>, JsonDeserializer<ILootCondition> {
        @Override public ILootCondition deserialize(JsonElement json, Type type, JsonDeserializationContext c) { return LootConditionManager.parse(json.getAsJsonObject(), c); }

        @Override public JsonElement serialize(ILootCondition value, Type type, JsonSerializationContext c) { return LootConditionManager.json(value); }
    }

    private static ILootCondition[] conditions(JsonObject o, JsonDeserializationContext c) {
        return o.has("conditions") ? c.deserialize(o.get("conditions"), ILootCondition[].class) : new ILootCondition[0];
    }

    private static ILootFunction[] functions(JsonObject o, JsonDeserializationContext c) {
        return o.has("functions") ? c.deserialize(o.get("functions"), ILootFunction[].class) : new ILootFunction[0];
    }

    // Entry types: item, loot_table, empty and alternatives.
    private static LootEntry entry(JsonObject o, JsonDeserializationContext c) {
        String type = new ResourceLocation(o.get("type").getAsString()).toString();
        int weight = o.has("weight") ? o.get("weight").getAsInt() : 1, quality = o.has("quality") ? o.get("quality").getAsInt() : 0;
        switch (type) {
            case "minecraft:item":
                ResourceLocation id = new ResourceLocation(o.get("name").getAsString());
                Item item = ForgeRegistries.ITEMS.getValue(id);
                if (item == null || item == Items.field_190931_a) throw new JsonParseException("No such item: " + id);
                return new ItemLootEntry(item, weight, quality, conditions(o, c), functions(o, c));
            case "minecraft:loot_table":
                return new TableLootEntry(new ResourceLocation(o.get("name").getAsString()), weight, quality, conditions(o, c), functions(o, c));
            case "minecraft:empty":
                return new EmptyLootEntry(weight, quality, conditions(o, c), functions(o, c));
            case "minecraft:alternatives":
                List<LootEntry> children = new ArrayList<>();
                for (JsonElement e : o.getAsJsonArray("children")) children.add(entry(e.getAsJsonObject(), c));
                return new AlternativesLootEntry(children.toArray(new LootEntry[0]), conditions(o, c));
            // Tag, dynamic, group and sequence entries, which the game reads, end here and fail.
            default:
                throw new JsonParseException("No loot entry kind called " + type);
        }
    }
}
