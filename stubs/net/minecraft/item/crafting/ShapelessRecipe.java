// Stand-in for the game's net.minecraft.item.crafting.ShapelessRecipe (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.inventory.CraftingInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.util.RecipeMatcher;
import net.minecraftforge.registries.ForgeRegistryEntry;

/**
 * Unlike the game's class, this stub does not override func_192400_c, so asking it for its
 * ingredients gives the empty list from the IRecipe default rather than field_77579_b.
 */
public class ShapelessRecipe implements ICraftingRecipe {
    private final ResourceLocation field_199563_a;
    private final String field_194138_c;
    private final ItemStack field_77580_a;
    private final NonNullList<Ingredient> field_77579_b;

    public ShapelessRecipe(ResourceLocation id, String group, ItemStack output, NonNullList<Ingredient> ingredients) {
        this.field_199563_a = id;
        this.field_194138_c = group;
        this.field_77580_a = output;
        this.field_77579_b = ingredients;
    }

    @Override
    public ResourceLocation func_199560_c() {
        return field_199563_a;
    }

    @Override
    public IRecipeSerializer<?> func_199559_b() {
        return IRecipeSerializer.field_222158_b;
    }

    @Override
    public ItemStack func_77571_b() {
        return field_77580_a;
    }

    /**
     * Every input goes through Forge's RecipeMatcher here, whereas the game first counts stacks
     * with its recipe item helper when all ingredients are simple; both ways need the count of
     * non-empty slots to equal the ingredient count.
     */
    @Override
    public boolean func_77569_a(CraftingInventory inv, World world) {
        List<ItemStack> inputs = new ArrayList<>();
        for (int i = 0; i < inv.func_70302_i_(); i++) if (!inv.func_70301_a(i).func_190926_b()) inputs.add(inv.func_70301_a(i));
        return inputs.size() == field_77579_b.size() && RecipeMatcher.findMatches(inputs, field_77579_b) != null;
    }

    @Override
    public ItemStack func_77572_b(CraftingInventory inv) {
        return field_77580_a.func_77946_l();
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        return width * height >= field_77579_b.size();
    }

    public static class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<ShapelessRecipe> {
        @Override
        public ShapelessRecipe func_199425_a_(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> ingredients = NonNullList.func_191196_a();
            for (JsonElement element : JSONUtils.func_151214_t(json, "ingredients")) {
                Ingredient ingredient = Ingredient.func_199802_a(element);
                if (!ingredient.func_203189_d() || element.isJsonObject() && element.getAsJsonObject().has("tag")) ingredients.add(ingredient);
            }
            if (ingredients.isEmpty()) throw new JsonParseException("Shapeless recipe has no ingredients");
            // The cap is a fixed 9 in this stub, while Forge takes it from the shaped-recipe grid
            // size, which a mod can enlarge.
            if (ingredients.size() > 9) throw new JsonParseException("Shapeless recipe has more than 9 ingredients");
            return new ShapelessRecipe(id, JSONUtils.func_151219_a(json, "group", ""), ShapedRecipe.func_199798_a(JSONUtils.func_152754_s(json, "result")), ingredients);
        }

        @Override
        public ShapelessRecipe func_199426_a_(ResourceLocation id, PacketBuffer buffer) {
            String group = buffer.func_150789_c(32767);
            int size = buffer.func_150792_a();
            NonNullList<Ingredient> ingredients = NonNullList.func_191196_a();
            for (int i = 0; i < size; i++) ingredients.add(Ingredient.func_199566_b(buffer));
            return new ShapelessRecipe(id, group, buffer.func_150791_c(), ingredients);
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, ShapelessRecipe recipe) {
            buffer.func_180714_a(recipe.field_194138_c);
            buffer.func_150787_b(recipe.field_77579_b.size());
            for (Ingredient ingredient : recipe.field_77579_b) ingredient.func_199564_a(buffer);
            buffer.func_150788_a(recipe.field_77580_a);
        }
    }
}
