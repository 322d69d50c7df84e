/*
 * Defines a shapeless recipe of one to four ingredients that yields one or two output stacks.
 * Matching ignores slot order and stack size. Only the count of non-empty slots and a one-to-one
 * pairing with the ingredients matter. The nested serializer builds recipes from a JSON
 * "ingredients" and "results" array or from a network buffer. Both paths go through the
 * constructor's validation, and the buffer write order matches the read order.
 */
package com.fenlelin.machine;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.ShapedRecipe;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.util.RecipeMatcher;
import net.minecraftforge.registries.ForgeRegistryEntry;

public final class SpinningWheelRecipe implements IRecipe<Inventory> {
    public static final IRecipeType<SpinningWheelRecipe> TYPE =
            IRecipeType.func_222147_a("fenlelin:spinning_wheel");
    private final ResourceLocation id;
    private final NonNullList<Ingredient> ingredients;
    private final List<ItemStack> outputs;

    public SpinningWheelRecipe(ResourceLocation id, NonNullList<Ingredient> ingredients,
                               List<ItemStack> outputs) {
        // Validation runs for JSON and network recipes alike, and reports bad counts as a JSON
        // syntax error.
        if (ingredients.isEmpty() || ingredients.size() > 4 || outputs.isEmpty() || outputs.size() > 2)
            throw new JsonSyntaxException("Spinning wheel needs 1-4 ingredients and 1-2 outputs");
        for (ItemStack output : outputs)
            if (output.func_190926_b() || output.func_190916_E() > output.func_77976_d())
                throw new JsonSyntaxException("Invalid spinning_wheel output size");
        this.id = id;
        this.ingredients = ingredients;
        this.outputs = outputs;
    }

    @Override
    public boolean func_77569_a(Inventory inventory, World world) {
        // Each non-empty slot counts as one input whatever its stack size. With ingredients [A,
        // B], a slot holding B and another holding 10 of A gives two inputs, and the matcher pairs
        // them in any order.
        List<ItemStack> inputs = new ArrayList<>();
        for (int i = 0; i < inventory.func_70302_i_(); i++)
            if (!inventory.func_70301_a(i).func_190926_b()) inputs.add(inventory.func_70301_a(i));
        return inputs.size() == ingredients.size() && RecipeMatcher.findMatches(inputs, ingredients) != null;
    }

    public List<ItemStack> getOutputs() {
        List<ItemStack> copy = new ArrayList<>();
        for (ItemStack stack : outputs) copy.add(stack.func_77946_l());
        return copy;
    }

    @Override
    public ItemStack func_77572_b(Inventory inventory) {
        // Only the first output is the crafting result; a second output is reachable through
        // getOutputs, which copies every stack.
        return outputs.get(0).func_77946_l();
    }

    @Override
    public ItemStack func_77571_b() {
        // Returns the stored stack itself, not a copy, so callers must not modify it.
        return outputs.get(0);
    }

    @Override
    public NonNullList<Ingredient> func_192400_c() {
        return ingredients;
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        // The grid only needs enough cells for the ingredients: 2x2 gives 4 and fits any valid
        // recipe, while 1x1 fits only a single-ingredient recipe.
        return width * height >= ingredients.size();
    }

    @Override
    public ResourceLocation func_199560_c() {
        return id;
    }

    @Override
    public IRecipeSerializer<?> func_199559_b() {
        return ModMachines.SPINNING_WHEEL_RECIPE.get();
    }

    @Override
    public IRecipeType<?> func_222127_g() {
        return TYPE;
    }

    @Override
    public boolean func_192399_d() {
        // Marked dynamic, which keeps this recipe out of the client recipe book.
        return true;
    }

    public static final class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>>
            implements IRecipeSerializer<SpinningWheelRecipe> {
        @Override
        public SpinningWheelRecipe func_199425_a_(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> inputs = NonNullList.func_191196_a();
            // Both arrays are required, and each result is parsed as an item stack object with an
            // optional count.
            for (JsonElement input : JSONUtils.func_151214_t(json, "ingredients"))
                inputs.add(Ingredient.func_199802_a(input));
            List<ItemStack> outputs = new ArrayList<>();
            for (JsonElement output : JSONUtils.func_151214_t(json, "results"))
                outputs.add(ShapedRecipe.func_199798_a(output.getAsJsonObject()));
            return new SpinningWheelRecipe(id, inputs, outputs);
        }

        @Override
        public SpinningWheelRecipe func_199426_a_(ResourceLocation id, PacketBuffer buffer) {
            int count = buffer.func_150792_a();
            // Counts are checked before reading so a bad packet cannot start a long read loop; the
            // constructor then checks them again.
            if (count < 1 || count > 4) throw new IllegalArgumentException("Invalid ingredient count");
            NonNullList<Ingredient> inputs = NonNullList.func_191196_a();
            for (int i = 0; i < count; i++) inputs.add(Ingredient.func_199566_b(buffer));
            count = buffer.func_150792_a();
            if (count < 1 || count > 2) throw new IllegalArgumentException("Invalid output count");
            List<ItemStack> outputs = new ArrayList<>();
            for (int i = 0; i < count; i++) outputs.add(buffer.func_150791_c());
            return new SpinningWheelRecipe(id, inputs, outputs);
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, SpinningWheelRecipe recipe) {
            // Write order must mirror the buffer reader: ingredient count, ingredients, output
            // count, output stacks.
            buffer.func_150787_b(recipe.ingredients.size());
            for (Ingredient input : recipe.ingredients) input.func_199564_a(buffer);
            buffer.func_150787_b(recipe.outputs.size());
            for (ItemStack output : recipe.outputs) buffer.func_150788_a(output);
        }
    }
}
