/*
 * Defines a shapeless cauldron recipe of one to ten ingredients yielding one to three stacks, and
 * its serializer for JSON data and network buffers. Both read paths end in the constructor, which
 * validates the counts and each output stack. Matching pairs the non-empty inventory slots one to
 * one with the ingredients, and outputs are handed out as copies except through func_77571_b.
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

public final class CauldronRecipe implements IRecipe<Inventory> {
	public static final IRecipeType<CauldronRecipe> TYPE = IRecipeType.func_222147_a("fenlelin:cauldron");

	// One to ten shapeless inputs; one to three result ItemStacks.
	private final ResourceLocation id;
	private final NonNullList<Ingredient> ingredients;
	private final List<ItemStack> outputs;
	
	public CauldronRecipe(ResourceLocation id, NonNullList<Ingredient> ingredients,
			List<ItemStack> outputs) {
		// Invalid data throws JsonSyntaxException, including when reached from the network reader;
		// for example eleven ingredients, no results, or an output count of 65 against a stack
		// limit of 64.
		if (ingredients.isEmpty() || ingredients.size() > 10 || outputs.isEmpty()
				|| outputs.size() > 3)
			throw new JsonSyntaxException("Cauldron needs 1-10 ingredients and 1-3 outputs");
		for (ItemStack output : outputs)
			if (output.func_190926_b() || output.func_190916_E() > output.func_77976_d())
				throw new JsonSyntaxException("Invalid cauldron output size");
		this.id = id;
		this.ingredients = ingredients;
		this.outputs = outputs;
	}
	
	@Override public boolean func_77569_a(Inventory inventory, World world) {
		List<ItemStack> stacks = new ArrayList<>();
		for (int i = 0; i < inventory.func_70302_i_(); ++i)
			if (!inventory.func_70301_a(i).func_190926_b()) stacks.add(inventory.func_70301_a(i));
		// Extra or missing items fail the size test first; RecipeMatcher then needs a one-to-one
		// assignment of stacks to ingredients, so with ingredients A, A, B the stacks A, B, B do
		// not match.
		return stacks.size() == ingredients.size()
			&& RecipeMatcher.findMatches(stacks, ingredients) != null;
	}

	public List<ItemStack> getOutputs() {
		// Each stack is copied so callers can change counts without altering the recipe.
		List<ItemStack> copied = new ArrayList<>();
		for (ItemStack output : outputs) copied.add(output.func_77946_l());
		return copied;
	}
	
	@Override public ItemStack func_77572_b(Inventory inventory) {
		// Only the first output is crafted here; the others are reachable through getOutputs.
		return outputs.get(0).func_77946_l();
	}
	
	/**
	 * Returns the stored stack itself rather than a copy, so callers must not modify it.
	 */
	public ItemStack func_77571_b() { return outputs.get(0); }
	
	@Override public NonNullList<Ingredient> func_192400_c() { return ingredients; }
	
	// Shapeless recipes fit whenever slot count is large enough.
	@Override public boolean func_194133_a(int width, int height) {
		// For example a 3 by 3 grid gives 9 slots, too few for a ten-ingredient recipe.
		return width * height >= ingredients.size();
	}
	
	@Override public ResourceLocation func_199560_c() { return id; }
	
	@Override public IRecipeSerializer<?> func_199559_b() { return ModMachines.CAULDRON_RECIPE.get(); }
	
	@Override public IRecipeType<?> func_222127_g() { return TYPE; }
	
	@Override public boolean func_192399_d() { return true; }
	
	public static final class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>>
			implements IRecipeSerializer<CauldronRecipe> {
		@Override public CauldronRecipe func_199425_a_(ResourceLocation id, JsonObject json) {
			NonNullList<Ingredient> ingredients = NonNullList.func_191196_a();
			for (JsonElement element : JSONUtils.func_151214_t(json, "ingredients"))
				ingredients.add(Ingredient.func_199802_a(element));
			List<ItemStack> outputs = new ArrayList<>();
			for (JsonElement element : JSONUtils.func_151214_t(json, "results"))
				outputs.add(ShapedRecipe.func_199798_a(element.getAsJsonObject()));
			return new CauldronRecipe(id, ingredients, outputs);
		}

		@Override public CauldronRecipe func_199426_a_(ResourceLocation id, PacketBuffer buffer) {
			// Counts are checked before reading, so a bad value fails before any ingredient is
			// read; the read order must mirror func_199427_a_.
			int ingredientCount = buffer.func_150792_a();
			if (ingredientCount < 1 || ingredientCount > 10)
				throw new IllegalArgumentException("Invalid ingredient count");
			NonNullList<Ingredient> ingredients = NonNullList.func_191196_a();
			for (int i = 0; i < ingredientCount; ++i)
				ingredients.add(Ingredient.func_199566_b(buffer));
			int outputCount = buffer.func_150792_a();
			if (outputCount < 1 || outputCount > 3)
				throw new IllegalArgumentException("Invalid output count");
			List<ItemStack> outputs = new ArrayList<>();
			for (int i = 0; i < outputCount; ++i)
				outputs.add(buffer.func_150791_c());
			return new CauldronRecipe(id, ingredients, outputs);
		}

		@Override public void func_199427_a_(PacketBuffer buffer, CauldronRecipe recipe) {
			// Writes the ingredient count, the ingredients, the output count, then the stacks, the
			// order in which func_199426_a_ reads them back.
			buffer.func_150787_b(recipe.ingredients.size());
			for (Ingredient ingredient : recipe.ingredients) ingredient.func_199564_a(buffer);
			buffer.func_150787_b(recipe.outputs.size());
			for (ItemStack output : recipe.outputs) buffer.func_150788_a(output);
		}
	}
}
