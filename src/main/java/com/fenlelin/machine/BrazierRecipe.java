/*
 * Describes a brazier recipe that maps a set of single items to a CurseData.Kind instead of
 * producing an item, so both result methods return the empty stack. The constructor rejects a
 * missing curse, an empty list, more than nine ingredients, or any ingredient equal to
 * Ingredient.field_193370_a. The nested Serializer builds recipes from JSON, with an "ingredients"
 * array and a "curse" string, and writes and reads the same network layout.
 */
package com.fenlelin.machine;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.util.RecipeMatcher;
import net.minecraftforge.registries.ForgeRegistryEntry;

public final class BrazierRecipe implements IRecipe<Inventory> {
    public static final IRecipeType<BrazierRecipe> TYPE = IRecipeType.func_222147_a("fenlelin:brazier_curse");

    private final ResourceLocation id;
    private final NonNullList<Ingredient> inputs;
    public final CurseData.Kind curse;

    public BrazierRecipe(ResourceLocation id, NonNullList<Ingredient> inputs, CurseData.Kind curse) {
        // Both serializer paths go through this check, so a bad JSON file and a bad network packet
        // are refused alike.
        if (curse == null || inputs.isEmpty() || inputs.size() > 9 || inputs.contains(Ingredient.field_193370_a))
            throw new JsonSyntaxException("Invalid Brazier curse or ingredients");

        this.id = id;
        this.curse = curse;
        this.inputs = NonNullList.func_191196_a();
        this.inputs.addAll(inputs);
    }

    @Override
    public boolean func_77569_a(Inventory inventory, World world) {
        // Each non-empty slot must hold exactly one item, and the number of filled slots must
        // equal the ingredient count. RecipeMatcher.findMatches then pairs each stack with a
        // distinct ingredient in any order. Example: three ingredients match three single items in
        // any slots, but fail if a fourth item or a stack of two is present.
        final var stacks = new ArrayList<ItemStack>();
        for (var i = 0; i < inventory.func_70302_i_(); i++)
            if (!inventory.func_70301_a(i).func_190926_b()) {
                if (inventory.func_70301_a(i).func_190916_E() != 1) return false;
                stacks.add(inventory.func_70301_a(i));
            }
        return stacks.size() == inputs.size() && RecipeMatcher.findMatches(stacks, inputs) != null;
    }

    @Override
    public ItemStack func_77572_b(Inventory inventory) {
        return ItemStack.field_190927_a;
    }

    @Override
    public ItemStack func_77571_b() {
        return ItemStack.field_190927_a;
    }

    @Override
    public NonNullList<Ingredient> func_192400_c() {
        // Returns a new list, so callers can't change the recipe's own ingredients.
        final var copy = NonNullList.<Ingredient>func_191196_a();
        copy.addAll(inputs);
        return copy;
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        // The product is taken as a long so that huge sizes can't overflow. Example: 3×3 = 9 fits
        // any recipe, while 2×1 fails a recipe with three ingredients.
        return width > 0 && height > 0 && (long) width * height >= inputs.size();
    }

    @Override
    public ResourceLocation func_199560_c() {
        return id;
    }

    @Override
    public IRecipeSerializer<?> func_199559_b() {
        return ModMachines.BRAZIER_RECIPE.get();
    }

    @Override
    public IRecipeType<?> func_222127_g() {
        return TYPE;
    }

    @Override
    public boolean func_192399_d() {
        return true;
    }

    public static final class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<BrazierRecipe> {
        @Override
        public BrazierRecipe func_199425_a_(ResourceLocation id, JsonObject json) {
            final var inputs = NonNullList.<Ingredient>func_191196_a();
            for (var value : JSONUtils.func_151214_t(json, "ingredients"))
                inputs.add(Ingredient.func_199802_a(value));
            return new BrazierRecipe(id, inputs, CurseData.Kind.fromId(JSONUtils.func_151200_h(json, "curse")));
        }

        @Override
        public BrazierRecipe func_199426_a_(ResourceLocation id, PacketBuffer buffer) {
            final var count = buffer.func_150792_a();
            // The network count is held to 1 to 9, the same range the constructor enforces.
            if (count < 1 || count > 9)
                throw new IllegalArgumentException("Invalid Brazier size");

            final var inputs = NonNullList.<Ingredient>func_191196_a();
            for (var i = 0; i < count; i++)
                inputs.add(Ingredient.func_199566_b(buffer));
            // The curse id is read as a string of at most 128 characters, after the ingredients,
            // the same order the writer below uses.
            return new BrazierRecipe(id, inputs, CurseData.Kind.fromId(buffer.func_150789_c(128)));
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, BrazierRecipe recipe) {
            // Writes the ingredient count, then each ingredient, then the curse id, the order
            // func_199426_a_ reads back.
            buffer.func_150787_b(recipe.inputs.size());
            for (var input : recipe.inputs)
                input.func_199564_a(buffer);
            buffer.func_180714_a(recipe.curse.id);
        }
    }
}
