/*
 * Describes a recipe for the 25-slot sigil table: each slot must satisfy the ingredient at the
 * same index, with no shifting or mirroring, and the output is a single item. The constructor
 * enforces that shape for recipes read from JSON and from the network alike. The serializer writes
 * the grid as a count of 25, the ingredients in order, then the result.
 */
package com.fenlelin.machine;

import com.google.gson.JsonElement;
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
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

/** Data-defined five-by-five sigil table recipe. */
public final class SigilRecipe implements IRecipe<Inventory> {
    public static final IRecipeType<SigilRecipe> TYPE = IRecipeType.func_222147_a("fenlelin:sigil_table");
    private final ResourceLocation id;
    private final NonNullList<Ingredient> inputs;
    private final ItemStack result;

    public SigilRecipe(ResourceLocation id, NonNullList<Ingredient> inputs, ItemStack result) {
        // Rejects a list that is not exactly 25 long, any entry that is the shared empty
        // ingredient, and a result that is empty or has a count other than 1.
        if (inputs.size() != 25 || inputs.stream().anyMatch(i -> i == Ingredient.field_193370_a) || result.func_190926_b() || result.func_190916_E() != 1)
            throw new JsonSyntaxException("Sigil table requires 25 occupied ingredients and one result");
        // Inputs and result are copied, so later changes to the caller's list or stack do not
        // alter the recipe.
        this.id = id; this.inputs = NonNullList.func_191196_a(); this.inputs.addAll(inputs); this.result = result.func_77946_l();
    }

    @Override public boolean func_77569_a(Inventory inventory, World world) {
        // Inventories of any other size never match, which also keeps the index loop in range.
        if (inventory.func_70302_i_() != 25) return false;
        for (int i = 0; i < 25; i++) if (!inputs.get(i).test(inventory.func_70301_a(i))) return false;
        return true;
    }

    /**
     * Copies are returned so callers can change or insert the stack without altering the recipe's
     * result.
     */
    @Override public ItemStack func_77572_b(Inventory inventory) { return result.func_77946_l(); }
    @Override public ItemStack func_77571_b() { return result.func_77946_l(); }
    @Override public NonNullList<Ingredient> func_192400_c() { NonNullList<Ingredient> copy = NonNullList.func_191196_a(); copy.addAll(inputs); return copy; }
    @Override public boolean func_194133_a(int width, int height) { return width == 5 && height == 5; }
    @Override public ResourceLocation func_199560_c() { return id; }
    @Override public IRecipeSerializer<?> func_199559_b() { return ModMachines.SIGIL_RECIPE.get(); }
    @Override public IRecipeType<?> func_222127_g() { return TYPE; }
    /**
     * Marking the recipe dynamic keeps it out of the recipe book.
     */
    @Override public boolean func_192399_d() { return true; }

    public static final class Serializer extends net.minecraftforge.registries.ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<SigilRecipe> {
        @Override public SigilRecipe func_199425_a_(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> inputs = NonNullList.func_191196_a();
            // A grid of 24 ingredients parses here but fails in the constructor.
            for (JsonElement value : net.minecraft.util.JSONUtils.func_151214_t(json, "ingredients")) inputs.add(Ingredient.func_199802_a(value));
            return new SigilRecipe(id, inputs, ShapedRecipe.func_199798_a(net.minecraft.util.JSONUtils.func_152754_s(json, "result")));
        }

        @Override public SigilRecipe func_199426_a_(ResourceLocation id, PacketBuffer buffer) {
            int count = buffer.func_150792_a();
            // The count is checked before any ingredient is read, so a bad packet fails at once.
            if (count != 25) throw new IllegalArgumentException("Invalid sigil grid size");
            NonNullList<Ingredient> inputs = NonNullList.func_191196_a();
            for (int i = 0; i < count; i++) inputs.add(Ingredient.func_199566_b(buffer));
            return new SigilRecipe(id, inputs, buffer.func_150791_c());
        }

        /**
         * Must write in the exact order the buffer reader above expects: count, ingredients,
         * result.
         */
        @Override public void func_199427_a_(PacketBuffer buffer, SigilRecipe recipe) {
            buffer.func_150787_b(25);
            for (Ingredient input : recipe.inputs) input.func_199564_a(buffer);
            buffer.func_150788_a(recipe.result);
        }
    }
}
