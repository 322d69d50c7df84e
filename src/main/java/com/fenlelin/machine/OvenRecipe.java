/*
 * Defines an oven recipe: one ingredient tested against slot 0 of the recipe inventory, an output,
 * an optional byproduct with a chance, and a flag saying whether the byproduct needs a jar. The
 * nested Serializer builds recipes either from datapack JSON or from a network buffer. Both paths
 * go through the constructor, so loaded and synced recipes get the same range checks. The buffer
 * writer and reader must keep the same field order: ingredient, output, byproduct, chance, jar
 * flag.
 */
package com.fenlelin.machine;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.ShapedRecipe;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public final class OvenRecipe implements IRecipe<Inventory> {
    /**
     * Registered type key; OvenTile looks recipes up under this type before it falls back to
     * ordinary smelting.
     */
    public static final IRecipeType<OvenRecipe> TYPE = IRecipeType.func_222147_a("fenlelin:oven");
    private final ResourceLocation id;
    private final Ingredient ingredient;
    private final ItemStack output;
    private final ItemStack byproduct;
    public final float chance;
    public final boolean requiresJar;

    public OvenRecipe(ResourceLocation id, Ingredient ingredient, ItemStack output, ItemStack byproduct, float chance, boolean requiresJar) {
        // OvenTile compares chance against a random float, so 0 means the byproduct never comes
        // and 1 means it always does. The isFinite test is what catches NaN, since both range
        // comparisons are false for it. Recipes read from a buffer can throw here too.
        if (!Float.isFinite(chance) || chance < 0 || chance > 1) throw new JsonSyntaxException("Oven chance must be between 0 and 1");
        // Only the output gets the first test, so an empty byproduct (the JSON default) is
        // accepted while an empty result is not. Each count is bounded by its own stack limit.
        if (output.func_190926_b() || output.func_190916_E() > output.func_77976_d() || byproduct.func_190916_E() > byproduct.func_77976_d()) {
            throw new JsonSyntaxException("Invalid oven output size");
        }
        this.id = id;
        this.ingredient = ingredient;
        this.output = output.func_77946_l();
        this.byproduct = byproduct.func_77946_l();
        this.chance = chance;
        this.requiresJar = requiresJar;
    }

    @Override
    public boolean func_77569_a(Inventory inventory, World world) {
        // Only slot 0 is examined; OvenTile wraps the single input stack in a fresh inventory for
        // each lookup.
        return ingredient.test(inventory.func_70301_a(0));
    }

    @Override
    public ItemStack func_77572_b(Inventory inventory) {
        return output.func_77946_l();
    }

    public ItemStack getByproduct() {
        return byproduct.func_77946_l();
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        // The recipe takes one stack, so any grid size is accepted.
        return true;
    }

    @Override
    public ItemStack func_77571_b() {
        return output;
    }

    @Override
    public ResourceLocation func_199560_c() {
        return id;
    }

    @Override
    public IRecipeSerializer<?> func_199559_b() {
        return ModMachines.OVEN_RECIPE.get();
    }

    @Override
    public IRecipeType<?> func_222127_g() {
        return TYPE;
    }

    @Override
    public boolean func_192399_d() {
        return true;
    }

    public static final class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<OvenRecipe> {
        @Override
        public OvenRecipe func_199425_a_(ResourceLocation id, JsonObject json) {
            // A missing byproduct key gives an empty byproduct, chance defaults to 0 and
            // requires_jar to true, so a recipe without these keys never yields a byproduct.
            return new OvenRecipe(
                    id,
                    Ingredient.func_199802_a(json.get("ingredient")),
                    ShapedRecipe.func_199798_a(JSONUtils.func_152754_s(json, "result")),
                    json.has("byproduct")
                            ? ShapedRecipe.func_199798_a(JSONUtils.func_152754_s(json, "byproduct"))
                            : ItemStack.field_190927_a,
                    JSONUtils.func_151221_a(json, "chance", 0),
                    JSONUtils.func_151209_a(json, "requires_jar", true)
            );
        }

        @Override
        public OvenRecipe func_199426_a_(ResourceLocation id, PacketBuffer buffer) {
            // Reads in exactly the order the writer below emits; the first stack is the output and
            // the second is the byproduct.
            return new OvenRecipe(id, Ingredient.func_199566_b(buffer), buffer.func_150791_c(), buffer.func_150791_c(), buffer.readFloat(), buffer.readBoolean());
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, OvenRecipe recipe) {
            recipe.ingredient.func_199564_a(buffer);
            buffer.func_150788_a(recipe.output);
            buffer.func_150788_a(recipe.byproduct);
            buffer.writeFloat(recipe.chance);
            buffer.writeBoolean(recipe.requiresJar);
        }
    }
}
