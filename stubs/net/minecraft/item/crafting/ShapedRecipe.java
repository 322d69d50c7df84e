// Stand-in for the game's net.minecraft.item.crafting.ShapedRecipe (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.inventory.CraftingInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class ShapedRecipe implements ICraftingRecipe {
    private final int field_77576_b;
    private final int field_77577_c;
    private final NonNullList<Ingredient> field_77574_d;
    private final ItemStack field_77575_e;
    private final ResourceLocation field_199562_f;
    private final String field_194137_e;

    public ShapedRecipe(ResourceLocation id, String group, int width, int height, NonNullList<Ingredient> ingredients, ItemStack output) {
        this.field_199562_f = id;
        this.field_194137_e = group;
        this.field_77576_b = width;
        this.field_77577_c = height;
        this.field_77574_d = ingredients;
        this.field_77575_e = output;
    }

    @Override
    public ResourceLocation func_199560_c() {
        return field_199562_f;
    }

    @Override
    public IRecipeSerializer<?> func_199559_b() {
        return IRecipeSerializer.field_222157_a;
    }

    @Override
    public ItemStack func_77571_b() {
        return field_77575_e;
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        return width >= field_77576_b && height >= field_77577_c;
    }

    @Override
    public boolean func_77569_a(CraftingInventory inv, World world) {
        for (int x = 0; x <= inv.func_174922_i() - field_77576_b; ++x)
            for (int y = 0; y <= inv.func_174923_h() - field_77577_c; ++y)
                if (matches(inv, x, y, true) || matches(inv, x, y, false)) return true;
        return false;
    }

    private boolean matches(CraftingInventory inv, int offX, int offY, boolean mirrored) {
        for (int x = 0; x < inv.func_174922_i(); ++x) {
            for (int y = 0; y < inv.func_174923_h(); ++y) {
                int rx = x - offX, ry = y - offY;
                Ingredient ingredient = Ingredient.field_193370_a;
                if (rx >= 0 && ry >= 0 && rx < field_77576_b && ry < field_77577_c)
                    ingredient = field_77574_d.get(mirrored ? field_77576_b - rx - 1 + ry * field_77576_b : rx + ry * field_77576_b);
                if (!ingredient.test(inv.func_70301_a(x + y * inv.func_174922_i()))) return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack func_77572_b(CraftingInventory inv) {
        return func_77571_b().func_77946_l();
    }

    public static ItemStack func_199798_a(JsonObject json) {
        String id = JSONUtils.func_151200_h(json, "item");
        Item item = Registry.field_212630_s.func_241873_b(new ResourceLocation(id)).orElseThrow(() -> new JsonSyntaxException("No such item '" + id + "'"));
        if (json.has("data")) throw new JsonParseException("The data field is not supported");
        ItemStack stack = new ItemStack(item, JSONUtils.func_151208_a(json, "count", 1));
        if (json.has("nbt")) {
            JsonElement nbt = json.get("nbt");
            try {
                stack.func_77982_d(JsonToNBT.func_180713_a(nbt.isJsonObject() ? nbt.toString() : JSONUtils.func_151206_a(nbt, "nbt")));
            } catch (CommandSyntaxException e) {
                throw new JsonSyntaxException("Bad result nbt: " + e);
            }
        }
        return stack;
    }

    public static class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<ShapedRecipe> {
        @Override
        public ShapedRecipe func_199425_a_(ResourceLocation id, JsonObject json) {
            String group = JSONUtils.func_151219_a(json, "group", "");
            Map<String, Ingredient> keys = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : JSONUtils.func_152754_s(json, "key").entrySet()) {
                if (e.getKey().length() != 1) throw new JsonSyntaxException("Key symbol '" + e.getKey() + "' must be a single character");
                if (" ".equals(e.getKey())) throw new JsonSyntaxException("Key symbol ' ' (space) cannot be defined");
                keys.put(e.getKey(), Ingredient.func_199802_a(e.getValue()));
            }
            keys.put(" ", Ingredient.field_193370_a);
            // The game's reader rejects a pattern with more rows, or a row with more characters,
            // than its crafting-grid maximum (3 unless a mod raises it); this stub sets no such
            // limit, so larger patterns load here.
            List<String> rows = new ArrayList<>();
            JsonArray pattern = JSONUtils.func_151214_t(json, "pattern");
            for (JsonElement row : pattern) rows.add(JSONUtils.func_151206_a(row, "pattern"));
            if (rows.isEmpty()) throw new JsonSyntaxException("Pattern is empty");
            int first = Integer.MAX_VALUE, last = -1, top = -1, bottom = -1;
            for (int r = 0; r < rows.size(); r++) {
                String row = rows.get(r);
                if (row.length() != rows.get(0).length()) throw new JsonSyntaxException("Pattern rows differ in width");
                for (int c = 0; c < row.length(); c++) {
                    if (row.charAt(c) == ' ') continue;
                    first = Math.min(first, c);
                    last = Math.max(last, c);
                    if (top < 0) top = r;
                    bottom = r;
                }
            }
            if (top < 0) throw new JsonSyntaxException("Pattern is empty");
            int width = last - first + 1, height = bottom - top + 1;
            NonNullList<Ingredient> ingredients = NonNullList.func_191197_a(width * height, Ingredient.field_193370_a);
            // A key symbol that no pattern cell uses is accepted silently here, whereas the game's
            // reader throws because the key defines symbols the pattern does not use.
            for (int r = 0; r < height; r++) {
                for (int c = 0; c < width; c++) {
                    String symbol = rows.get(top + r).substring(first + c, first + c + 1);
                    Ingredient ingredient = keys.get(symbol);
                    if (ingredient == null) throw new JsonSyntaxException("Pattern symbol '" + symbol + "' has no key entry");
                    ingredients.set(c + width * r, ingredient);
                }
            }
            return new ShapedRecipe(id, group, width, height, ingredients, func_199798_a(JSONUtils.func_152754_s(json, "result")));
        }

        @Override
        public ShapedRecipe func_199426_a_(ResourceLocation id, PacketBuffer buffer) {
            int width = buffer.func_150792_a(), height = buffer.func_150792_a();
            String group = buffer.func_150789_c(32767);
            NonNullList<Ingredient> ingredients = NonNullList.func_191197_a(width * height, Ingredient.field_193370_a);
            for (int i = 0; i < ingredients.size(); i++) ingredients.set(i, Ingredient.func_199566_b(buffer));
            return new ShapedRecipe(id, group, width, height, ingredients, buffer.func_150791_c());
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, ShapedRecipe recipe) {
            buffer.func_150787_b(recipe.field_77576_b);
            buffer.func_150787_b(recipe.field_77577_c);
            buffer.func_180714_a(recipe.field_194137_e);
            for (Ingredient ingredient : recipe.field_77574_d) ingredient.func_199564_a(buffer);
            buffer.func_150788_a(recipe.field_77575_e);
        }
    }
}
