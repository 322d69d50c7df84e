/*
 * Defines a shapeless distillery recipe of one to six ingredients yielding one to six output
 * stacks, with a serializer that builds it from JSON or a network buffer. The constructor enforces
 * the size rules for both sources, so bad data from either fails with a JsonSyntaxException.
 * Matching collects the inventory's non-empty stacks and asks RecipeMatcher for a one-to-one
 * assignment to the ingredients.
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

public final class DistilleryRecipe implements IRecipe<Inventory> {
	public static final IRecipeType<DistilleryRecipe> TYPE = IRecipeType.func_222147_a("fenlelin:distillery");

	private final ResourceLocation id;
	private final NonNullList<Ingredient> ingredients;
	private final List<ItemStack> outputs;

	public DistilleryRecipe(ResourceLocation id, NonNullList<Ingredient> ingredients, List<ItemStack> outputs) {
		if (ingredients.isEmpty() || ingredients.size() > 6 || outputs.isEmpty() || outputs.size() > 6)
			throw new JsonSyntaxException("Distillery needs 1-6 ingredients and outputs");
		// Outputs must be non-empty and no larger than their item's stack limit, so a stack of 65
		// against a limit of 64 is rejected.
		for (ItemStack output : outputs)
			if (output.func_190926_b() || output.func_190916_E() > output.func_77976_d())
				throw new JsonSyntaxException("Invalid distillery output size");
		this.id = id;
		this.ingredients = ingredients;
		this.outputs = outputs;
	}

	@Override
	public boolean func_77569_a(Inventory inventory, World world) {
		List<ItemStack> inputs = new ArrayList<>();
		for (int i = 0; i < inventory.func_70302_i_(); i++)
			if (!inventory.func_70301_a(i).func_190926_b())
				inputs.add(inventory.func_70301_a(i));
		// The count check rejects extra items: ingredients A and B with inputs A, B and C fail
		// even though A and B match. Order does not matter.
		return inputs.size() == ingredients.size() && RecipeMatcher.findMatches(inputs, ingredients) != null;
	}

	/**
	 * Copies each stack so callers can change the result without altering the recipe.
	 */
	public List<ItemStack> getOutputs() {
		List<ItemStack> copy = new ArrayList<>();
		for (ItemStack stack : outputs)
			copy.add(stack.func_77946_l());
		return copy;
	}

	@Override
	public ItemStack func_77572_b(Inventory inventory) {
		// Only the first output serves as the assembled result; the full list comes from
		// getOutputs.
		return outputs.get(0).func_77946_l();
	}

	public ItemStack func_77571_b() {
		// Returns the stored stack itself, not a copy.
		return outputs.get(0);
	}

	@Override
	public NonNullList<Ingredient> func_192400_c() {
		return ingredients;
	}

	@Override
	public boolean func_194133_a(int width, int height) {
		// Any grid with at least as many cells as ingredients fits; a 2x2 grid holds up to four.
		return width * height >= ingredients.size();
	}

	@Override
	public ResourceLocation func_199560_c() {
		return id;
	}

	@Override
	public IRecipeSerializer<?> func_199559_b() {
		return ModMachines.DISTILLERY_RECIPE.get();
	}

	@Override
	public IRecipeType<?> func_222127_g() {
		return TYPE;
	}

	@Override
	public boolean func_192399_d() {
		return true;
	}

	public static final class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<DistilleryRecipe> {
		@Override
		public DistilleryRecipe func_199425_a_(ResourceLocation id, JsonObject json) {
			NonNullList<Ingredient> inputs = NonNullList.func_191196_a();
			// JSON needs an "ingredients" array and a "results" array of item objects; the
			// constructor then checks their sizes.
			for (JsonElement input : JSONUtils.func_151214_t(json, "ingredients"))
				inputs.add(Ingredient.func_199802_a(input));
			List<ItemStack> outputs = new ArrayList<>();
			for (JsonElement output : JSONUtils.func_151214_t(json, "results"))
				outputs.add(ShapedRecipe.func_199798_a(output.getAsJsonObject()));
			return new DistilleryRecipe(id, inputs, outputs);
		}

		@Override
		public DistilleryRecipe func_199426_a_(ResourceLocation id, PacketBuffer buffer) {
			int count = buffer.func_150792_a();
			// Each count is checked before its loop runs, so a bad count cannot drive a huge read.
			if (count < 1 || count > 6)
				throw new IllegalArgumentException("Invalid ingredient count");
			NonNullList<Ingredient> inputs = NonNullList.func_191196_a();
			for (int i = 0; i < count; i++)
				inputs.add(Ingredient.func_199566_b(buffer));
			count = buffer.func_150792_a();
			if (count < 1 || count > 6)
				throw new IllegalArgumentException("Invalid output count");
			List<ItemStack> outputs = new ArrayList<>();
			for (int i = 0; i < count; i++)
				outputs.add(buffer.func_150791_c());
			return new DistilleryRecipe(id, inputs, outputs);
		}

		@Override
		public void func_199427_a_(PacketBuffer buffer, DistilleryRecipe recipe) {
			// Writes count, ingredients, count, outputs, which is exactly the order the buffer
			// reader expects.
			buffer.func_150787_b(recipe.ingredients.size());
			for (Ingredient input : recipe.ingredients)
				input.func_199564_a(buffer);
			buffer.func_150787_b(recipe.outputs.size());
			for (ItemStack output : recipe.outputs)
				buffer.func_150788_a(output);
		}

	}
}
