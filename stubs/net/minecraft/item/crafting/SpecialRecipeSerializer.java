// Stand-in for the game's net.minecraft.item.crafting.SpecialRecipeSerializer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item.crafting;

import java.util.function.Function;

import com.google.gson.JsonObject;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class SpecialRecipeSerializer<T extends IRecipe<?>> extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<T> {
    private final Function<ResourceLocation, T> field_222176_t;

    public SpecialRecipeSerializer(Function<ResourceLocation, T> factory) {
        this.field_222176_t = factory;
    }

    @Override
    public T func_199425_a_(ResourceLocation id, JsonObject json) {
        return field_222176_t.apply(id);
    }

    @Override
    public T func_199426_a_(ResourceLocation id, PacketBuffer buffer) {
        return field_222176_t.apply(id);
    }

    @Override
    public void func_199427_a_(PacketBuffer buffer, T recipe) {
    }
}
