// Stand-in for the game's net.minecraft.item.crafting.CookingRecipeSerializer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class CookingRecipeSerializer<T extends AbstractCookingRecipe> extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<T> {
    private final int field_222178_t;
    private final IFactory<T> field_222179_u;

    public CookingRecipeSerializer(IFactory<T> factory, int cookTime) {
        this.field_222178_t = cookTime;
        this.field_222179_u = factory;
    }

    @Override
    public T func_199425_a_(ResourceLocation id, JsonObject json) {
        String group = JSONUtils.func_151219_a(json, "group", "");
        JsonElement input = json.get("ingredient");
        Ingredient ingredient = Ingredient.func_199802_a(input != null && input.isJsonArray() ? JSONUtils.func_151214_t(json, "ingredient") : JSONUtils.func_152754_s(json, "ingredient"));
        if (!json.has("result")) throw new JsonSyntaxException("Recipe has no result (string or object)");
        ItemStack result;
        if (json.get("result").isJsonObject()) {
            result = ShapedRecipe.func_199798_a(JSONUtils.func_152754_s(json, "result"));
        } else {
            ResourceLocation item = new ResourceLocation(JSONUtils.func_151200_h(json, "result"));
            result = new ItemStack(Registry.field_212630_s.func_241873_b(item).orElseThrow(() -> new IllegalStateException("No such item: " + item)));
        }
        float experience = JSONUtils.func_151221_a(json, "experience", 0.0F);
        int cookTime = JSONUtils.func_151208_a(json, "cookingtime", field_222178_t);
        return field_222179_u.create(id, group, ingredient, result, experience, cookTime);
    }

    @Override
    public T func_199426_a_(ResourceLocation id, PacketBuffer buffer) {
        String group = buffer.func_150789_c(32767);
        Ingredient ingredient = Ingredient.func_199566_b(buffer);
        ItemStack result = buffer.func_150791_c();
        float experience = buffer.readFloat();
        int cookTime = buffer.func_150792_a();
        return field_222179_u.create(id, group, ingredient, result, experience, cookTime);
    }

    @Override
    public void func_199427_a_(PacketBuffer buffer, T recipe) {
        buffer.func_180714_a(recipe.field_222141_c);
        recipe.field_222142_d.func_199564_a(buffer);
        buffer.func_150788_a(recipe.field_222143_e);
        buffer.writeFloat(recipe.field_222144_f);
        buffer.func_150787_b(recipe.field_222145_g);
    }

    public interface IFactory<T extends AbstractCookingRecipe> {
        T create(ResourceLocation id, String group, Ingredient ingredient, ItemStack result, float experience, int cookTime);
    }
}
