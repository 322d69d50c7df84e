// Stand-in for the game's net.minecraftforge.common.loot.GlobalLootModifierSerializer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.loot;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.minecraft.loot.LootSerializers;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class GlobalLootModifierSerializer<T extends IGlobalLootModifier> extends ForgeRegistryEntry<GlobalLootModifierSerializer<?>> {
    static final Gson GSON = LootSerializers.func_237388_c_().create();

    public abstract T read(ResourceLocation location, JsonObject object, ILootCondition[] ailootcondition);

    public abstract JsonObject write(T instance);

    public JsonObject makeConditions(ILootCondition[] conditions) {
        JsonObject json = new JsonObject();
        json.add("conditions", GSON.toJsonTree(conditions));
        return json;
    }
}
