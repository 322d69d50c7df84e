// Stand-in for the game's net.minecraft.loot.ConditionArrayParser (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.util.ResourceLocation;

public class ConditionArrayParser {
    private static final Gson GSON = LootSerializers.func_237386_a_().create();
    private final ResourceLocation id;

    public ConditionArrayParser(ResourceLocation id, LootPredicateManager predicates) {
        this.id = id;
    }

    public final ILootCondition[] func_234050_a_(JsonArray conditions, String name, LootParameterSet set) { return GSON.fromJson(conditions, ILootCondition[].class); }

    public ResourceLocation func_234049_a_() { return id; }
}
