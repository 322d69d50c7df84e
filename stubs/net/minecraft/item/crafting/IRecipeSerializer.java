// Stand-in for the game's net.minecraft.item.crafting.IRecipeSerializer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public interface IRecipeSerializer<T extends IRecipe<?>> extends IForgeRegistryEntry<IRecipeSerializer<?>> {
    /**
     * Only these three are registered here; the game also has blasting, smoking, campfire,
     * stonecutting, smithing and special crafting serializers.
     */
    IRecipeSerializer<ShapedRecipe> field_222157_a = register("crafting_shaped", new ShapedRecipe.Serializer());
    IRecipeSerializer<ShapelessRecipe> field_222158_b = register("crafting_shapeless", new ShapelessRecipe.Serializer());
    CookingRecipeSerializer<FurnaceRecipe> field_222171_o = register("smelting", new CookingRecipeSerializer<>(FurnaceRecipe::new, 200));

    T func_199425_a_(ResourceLocation id, JsonObject json);

    T func_199426_a_(ResourceLocation id, PacketBuffer buffer);

    void func_199427_a_(PacketBuffer buffer, T recipe);

    static <S extends IRecipeSerializer<T>, T extends IRecipe<?>> S register(String key, S serializer) {
        return Registry.func_218325_a(Registry.field_218368_I, key, serializer);
    }
}
