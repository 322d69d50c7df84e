/*
 * Defines a recipe that matches a shapeless set of one to eight ingredients, one item per slot,
 * and yields an incense kind rather than an item. The constructor checks every recipe, whether it
 * comes from JSON or from the network. The nested Serializer reads recipes from an "ingredients"
 * array and an "incense" id string. It writes and reads the network form in one fixed order: a
 * varint count, then each ingredient, then the incense id.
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
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.util.RecipeMatcher;
import net.minecraftforge.registries.ForgeRegistryEntry;

public final class IncenseRecipe implements IRecipe<Inventory> {
    /**
     * Recipe type under which these recipes are registered and looked up, returned by
     * func_222127_g.
     */
    public static final IRecipeType<IncenseRecipe> TYPE = IRecipeType.func_222147_a("fenlelin:incense");
    private final ResourceLocation id;
    private final NonNullList<Ingredient> inputs;
    /**
     * Result of the recipe, exposed directly because func_77572_b and func_77571_b return only
     * empty stacks.
     */
    public final IncenseData.Kind incense;

    public IncenseRecipe(ResourceLocation id, NonNullList<Ingredient> inputs, IncenseData.Kind incense) {
        // Both the JSON and network readers reach this check, so bad network data also surfaces as
        // a JsonSyntaxException. Ingredient.field_193370_a is rejected as an entry, and more than
        // eight inputs are refused.
        if (incense == null || inputs.isEmpty() || inputs.size() > 8 || inputs.contains(Ingredient.field_193370_a))
            throw new JsonSyntaxException("Invalid incense incense or ingredients");
        this.id = id;
        this.incense = incense;
        // Copies the inputs into a fresh list, so later changes to the caller's list cannot alter
        // this recipe.
        this.inputs = NonNullList.func_191196_a();
        this.inputs.addAll(inputs);
    }

    @Override
    public boolean func_77569_a(Inventory inventory, World world) {
        // Collects each occupied slot, but any slot holding more than one item fails the match at
        // once. For example, three inputs against slots holding A, B and C singly can match, while
        // a stack of two A fails even though the counts fit.
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < inventory.func_70302_i_(); i++)
            if (!inventory.func_70301_a(i).func_190926_b()) {
                if (inventory.func_70301_a(i).func_190916_E() != 1)
                    return false;
                items.add(inventory.func_70301_a(i));
            }
        // The counts must agree exactly, and RecipeMatcher then looks for a one-to-one pairing of
        // items to ingredients, so slot order does not matter.
        return items.size() == inputs.size() && RecipeMatcher.findMatches(items, inputs) != null;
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
        // Hands out a copy so callers cannot change the recipe's own ingredient list.
        NonNullList<Ingredient> in = NonNullList.func_191196_a();
        in.addAll(inputs);
        return in;
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        // Multiplies as long so huge sizes cannot overflow; a 3 by 3 grid gives 9, which is enough
        // for any valid recipe of up to eight inputs.
        return width > 0 && height > 0 && (long) width * height >= inputs.size();
    }

    @Override
    public ResourceLocation func_199560_c() {
        return id;
    }

    @Override
    public IRecipeSerializer<?> func_199559_b() {
        return ModMachines.INCENSE_RECIPE.get();
    }

    @Override
    public IRecipeType<?> func_222127_g() {
        return TYPE;
    }

    @Override
    public boolean func_192399_d() {
        return true;
    }

    public static final class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<IncenseRecipe> {
        @Override
        public IncenseRecipe func_199425_a_(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> ing = NonNullList.func_191196_a();
            // Each element of the "ingredients" array becomes one ingredient; an empty array is
            // rejected by the constructor.
            for (JsonElement element : JSONUtils.func_151214_t(json, "ingredients"))
                ing.add(Ingredient.func_199802_a(element));
            return new IncenseRecipe(id, ing, IncenseData.Kind.fromId(JSONUtils.func_151200_h(json, "incense")));
        }

        @Override
        public IncenseRecipe func_199426_a_(ResourceLocation id, PacketBuffer buffer) {
            int amount = buffer.func_150792_a();
            // Checks the count against the constructor's 1 to 8 range before reading any
            // ingredients, so a bad count never drives the loop.
            if (amount < 1 || amount > 8)
                throw new IllegalArgumentException("Invalid incense size");
            NonNullList<Ingredient> ing = NonNullList.func_191196_a();
            for (int i = 0; i < amount; i++)
                ing.add(Ingredient.func_199566_b(buffer));
            // The incense id is read with a 128-character limit, after all ingredients, mirroring
            // the writer.
            return new IncenseRecipe(id, ing, IncenseData.Kind.fromId(buffer.func_150789_c(128)));
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, IncenseRecipe recipe) {
            // The write order here must stay in step with func_199426_a_: size, then ingredients,
            // then id.
            buffer.func_150787_b(recipe.inputs.size());
            for (Ingredient input : recipe.inputs)
                input.func_199564_a(buffer);
            buffer.func_180714_a(recipe.incense.id);
        }
    }
}
