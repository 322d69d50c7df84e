// Stand-in for the game's net.minecraft.loot.conditions.LootConditionManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot.conditions;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.state.Property;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

// Reads loot conditions from JSON ("condition": type). Supported: inverted, alternative, random_chance, survives_explosion,
// killed_by_player, match_tool (item, items, tag, enchantments), block_state_property (exact values), table_bonus and
// forge:loot_table_id. A parsed condition keeps its JSON so it can be written back.
public class LootConditionManager {
    private static final Map<String, BiFunction<JsonObject, JsonDeserializationContext, Predicate<LootContext>>> TYPES = new HashMap<>();

    static {
        TYPES.put("minecraft:inverted", (j, c) -> parse(j.getAsJsonObject("term"), c).negate());
        TYPES.put("minecraft:alternative", (j, c) -> {
            JsonArray terms = j.getAsJsonArray("terms");
            Predicate<LootContext> any = ctx -> false;
            for (JsonElement term : terms) any = any.or(parse(term.getAsJsonObject(), c));
            return any;
        });
        TYPES.put("minecraft:random_chance", (j, c) -> {
            float chance = j.get("chance").getAsFloat();
            return ctx -> ctx.func_216032_b().nextFloat() < chance;
        });
        TYPES.put("minecraft:survives_explosion", (j, c) -> ctx -> {
            Float radius = ctx.func_216031_c(LootParameters.field_216290_j);
            return radius == null || ctx.func_216032_b().nextFloat() <= 1.0F / radius;
        });
        TYPES.put("minecraft:killed_by_player", (j, c) -> {
            boolean inverse = j.has("inverse") && j.get("inverse").getAsBoolean();
            return ctx -> ctx.func_216033_a(LootParameters.field_216282_b) != inverse;
        });
        TYPES.put("minecraft:match_tool", (j, c) -> {
            Predicate<ItemStack> item = j.has("predicate") ? itemPredicate(j.getAsJsonObject("predicate")) : s -> true;
            return ctx -> {
                ItemStack tool = ctx.func_216031_c(LootParameters.field_216289_i);
                return tool != null && item.test(tool);
            };
        });
        TYPES.put("minecraft:block_state_property", (j, c) -> {
            // An unknown block id is not rejected here, while the game's reader throws for a block
            // it cannot find.
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(j.get("block").getAsString()));
            JsonObject properties = j.has("properties") ? j.getAsJsonObject("properties") : new JsonObject();
            return ctx -> {
                BlockState state = ctx.func_216031_c(LootParameters.field_216287_g);
                return state != null && state.func_203425_a(block) && propertiesMatch(state, properties);
            };
        });
        TYPES.put("minecraft:table_bonus", (j, c) -> {
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(j.get("enchantment").getAsString()));
            JsonArray chances = j.getAsJsonArray("chances");
            return ctx -> {
                ItemStack tool = ctx.func_216031_c(LootParameters.field_216289_i);
                // An unknown enchantment counts as level 0 here, while the game fails to read such
                // a condition.
                int level = tool == null || enchantment == null ? 0 : EnchantmentHelper.func_77506_a(enchantment, tool);
                return ctx.func_216032_b().nextFloat() < chances.get(Math.min(level, chances.size() - 1)).getAsFloat();
            };
        });
        TYPES.put("forge:loot_table_id", (j, c) -> {
            ResourceLocation id = new ResourceLocation(j.get("loot_table_id").getAsString());
            return ctx -> ctx.getQueriedLootTableId().equals(id);
        });
    }

    public static ILootCondition parse(JsonObject json, JsonDeserializationContext context) {
        String type = new ResourceLocation(json.get("condition").getAsString()).toString();
        BiFunction<JsonObject, JsonDeserializationContext, Predicate<LootContext>> reader = TYPES.get(type);
        // Types the game also reads, such as entity_properties, location_check, weather_check and
        // reference, fail here.
        if (reader == null) throw new JsonParseException("No loot condition called " + type);
        return new JsonCondition(json.deepCopy(), reader.apply(json, context));
    }

    public static <T> Predicate<T> func_216305_a(Predicate<T>[] conditions) {
        return t -> {
            for (Predicate<T> p : conditions) if (!p.test(t)) return false;
            return true;
        };
    }

    // A plain item predicate: item or items, tag, and enchantments with a minimum level.
    public static Predicate<ItemStack> itemPredicate(JsonObject json) {
        // Keys the game's item predicate also reads, such as count, durability, nbt and potion,
        // are ignored here, so they narrow nothing.
        Predicate<ItemStack> test = s -> !s.func_190926_b();
        if (json.has("item")) {
            ResourceLocation id = new ResourceLocation(json.get("item").getAsString());
            test = test.and(s -> id.equals(s.func_77973_b().getRegistryName()));
        }
        if (json.has("items")) {
            JsonArray items = json.getAsJsonArray("items");
            test = test.and(s -> {
                for (JsonElement e : items) if (new ResourceLocation(e.getAsString()).equals(s.func_77973_b().getRegistryName())) return true;
                return false;
            });
        }
        if (json.has("tag")) {
            ResourceLocation tag = new ResourceLocation(json.get("tag").getAsString());
            test = test.and(s -> ItemTags.func_199903_a().func_241834_b(tag).func_230235_a_(s.func_77973_b()));
        }
        if (json.has("enchantments")) {
            for (JsonElement e : json.getAsJsonArray("enchantments")) {
                JsonObject entry = e.getAsJsonObject();
                Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(entry.get("enchantment").getAsString()));
                JsonElement levels = entry.get("levels");
                int min = levels == null ? 1 : levels.isJsonObject() ? (levels.getAsJsonObject().has("min") ? levels.getAsJsonObject().get("min").getAsInt() : 1) : levels.getAsInt();
                int max = levels == null || levels.isJsonObject() && !levels.getAsJsonObject().has("max") ? Integer.MAX_VALUE : levels.isJsonObject() ? levels.getAsJsonObject().get("max").getAsInt() : levels.getAsInt();
                test = test.and(s -> {
                    int level = enchantment == null ? 0 : EnchantmentHelper.func_77506_a(enchantment, s);
                    return level >= min && level <= max;
                });
            }
        }
        return test;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean propertiesMatch(BlockState state, JsonObject properties) {
        for (Map.Entry<String, JsonElement> e : properties.entrySet()) {
            Property property = state.func_177230_c().func_176194_O().func_185920_a(e.getKey());
            if (property == null || !e.getValue().isJsonPrimitive()) return false;
            Optional<Comparable> value = property.func_185929_b(e.getValue().getAsString());
            if (!value.isPresent() || !value.get().equals(state.func_177229_b(property))) return false;
        }
        return true;
    }

    private static final class JsonCondition implements ILootCondition {
        private final JsonObject json;
        private final Predicate<LootContext> test;

        JsonCondition(JsonObject json, Predicate<LootContext> test) {
            this.json = json;
            this.test = test;
        }

        @Override public boolean test(LootContext context) { return test.test(context); }
    }

    // The JSON a condition was read from (conditions made in code write as an empty object).
    public static JsonObject json(ILootCondition condition) {
        return condition instanceof JsonCondition ? ((JsonCondition) condition).json.deepCopy() : new JsonObject();
    }
}
