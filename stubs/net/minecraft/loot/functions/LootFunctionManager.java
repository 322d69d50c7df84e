// Stand-in for the game's net.minecraft.loot.functions.LootFunctionManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot.functions;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Predicate;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.IRandomRange;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.loot.RandomValueRange;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.loot.conditions.LootConditionManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

// Reads loot functions from JSON ("function": type). Supported: set_count, set_damage, limit_count, explosion_decay and
// apply_bonus (ore_drops, uniform_bonus_count, binomial_with_bonus_count). A function's own conditions gate it.
public class LootFunctionManager {
    private static final Map<String, BiFunction<JsonObject, JsonDeserializationContext, BiFunction<ItemStack, LootContext, ItemStack>>> TYPES = new HashMap<>();

    static {
        TYPES.put("minecraft:set_count", (j, c) -> {
            IRandomRange count = c.deserialize(j.get("count"), IRandomRange.class);
            return (s, ctx) -> { s.func_190920_e(count.func_186511_a(ctx.func_216032_b())); return s; };
        });
        TYPES.put("minecraft:set_damage", (j, c) -> {
            RandomValueRange damage = c.deserialize(j.get("damage"), RandomValueRange.class);
            return (s, ctx) -> {
                if (s.func_77984_f()) s.func_196085_b((int) Math.floor((1.0F - damage.func_186507_b(ctx.func_216032_b())) * s.func_77958_k()));
                return s;
            };
        });
        TYPES.put("minecraft:limit_count", (j, c) -> {
            JsonElement limit = j.get("limit");
            int min = limit.isJsonObject() ? (limit.getAsJsonObject().has("min") ? limit.getAsJsonObject().get("min").getAsInt() : Integer.MIN_VALUE) : limit.getAsInt();
            int max = limit.isJsonObject() ? (limit.getAsJsonObject().has("max") ? limit.getAsJsonObject().get("max").getAsInt() : Integer.MAX_VALUE) : limit.getAsInt();
            return (s, ctx) -> { s.func_190920_e(Math.max(min, Math.min(max, s.func_190916_E()))); return s; };
        });
        TYPES.put("minecraft:explosion_decay", (j, c) -> (s, ctx) -> {
            Float radius = ctx.func_216031_c(LootParameters.field_216290_j);
            if (radius == null) return s;
            int kept = 0;
            for (int i = 0; i < s.func_190916_E(); i++) if (ctx.func_216032_b().nextFloat() <= 1.0F / radius) kept++;
            s.func_190920_e(kept);
            return s;
        });
        TYPES.put("minecraft:apply_bonus", (j, c) -> {
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(j.get("enchantment").getAsString()));
            String formula = new ResourceLocation(j.get("formula").getAsString()).toString();
            JsonObject p = j.has("parameters") ? j.getAsJsonObject("parameters") : new JsonObject();
            return (s, ctx) -> {
                ItemStack tool = ctx.func_216031_c(LootParameters.field_216289_i);
                // When the registry lookup gives null the bonus level is 0 here, while the game
                // rejects an unknown enchantment id while reading the JSON.
                int level = tool == null || enchantment == null ? 0 : EnchantmentHelper.func_77506_a(enchantment, tool);
                int count = s.func_190916_E();
                if (formula.equals("minecraft:ore_drops")) {
                    if (level > 0) count *= Math.max(ctx.func_216032_b().nextInt(level + 2) - 1, 0) + 1;
                } else if (formula.equals("minecraft:uniform_bonus_count")) {
                    count += ctx.func_216032_b().nextInt(p.get("bonusMultiplier").getAsInt() * level + 1);
                } else if (formula.equals("minecraft:binomial_with_bonus_count")) {
                    for (int i = 0; i < level + p.get("extra").getAsInt(); i++) if (ctx.func_216032_b().nextFloat() < p.get("probability").getAsFloat()) count++;
                } else {
                    // An unknown formula fails only when the function runs in this stub, while the
                    // game rejects it while parsing the JSON.
                    throw new JsonParseException("No bonus formula called " + formula);
                }
                s.func_190920_e(count);
                return s;
            };
        });
    }

    public static ILootFunction parse(JsonObject json, JsonDeserializationContext context) {
        String type = new ResourceLocation(json.get("function").getAsString()).toString();
        BiFunction<JsonObject, JsonDeserializationContext, BiFunction<ItemStack, LootContext, ItemStack>> reader = TYPES.get(type);
        // Only the five types in the map are known in this stub, while the game registers many
        // more loot functions, so a loot table that loads in the game can fail here with this
        // exception.
        if (reader == null) throw new JsonParseException("No loot function called " + type);
        BiFunction<ItemStack, LootContext, ItemStack> function = reader.apply(json, context);
        ILootCondition[] conditions = json.has("conditions") ? context.deserialize(json.get("conditions"), ILootCondition[].class) : new ILootCondition[0];
        Predicate<LootContext> gate = LootConditionManager.func_216305_a(conditions);
        return (s, ctx) -> gate.test(ctx) ? function.apply(s, ctx) : s;
    }

    // All functions in order.
    public static BiFunction<ItemStack, LootContext, ItemStack> func_216241_a(BiFunction<ItemStack, LootContext, ItemStack>[] functions) {
        return (s, ctx) -> {
            for (BiFunction<ItemStack, LootContext, ItemStack> f : functions) s = f.apply(s, ctx);
            return s;
        };
    }
}
