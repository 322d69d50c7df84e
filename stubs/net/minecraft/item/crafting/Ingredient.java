// Stand-in for the game's net.minecraft.item.crafting.Ingredient (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

/** Item entries and tag entries (tags resolved at test time, so tags loaded after the recipes still count). */
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient field_193370_a = new Ingredient(Collections.emptyList());
    private final List<Entry> entries;

    private Ingredient(List<Entry> entries) {
        this.entries = entries;
    }

    public ItemStack[] func_193365_a() {
        List<ItemStack> stacks = new ArrayList<>();
        for (Entry e : entries) stacks.addAll(e.stacks());
        return stacks.toArray(new ItemStack[0]);
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (entries.isEmpty()) return stack.func_190926_b();
        for (Entry e : entries) if (e.matches(stack)) return true;
        return false;
    }

    public void func_199564_a(PacketBuffer buffer) {
        ItemStack[] stacks = func_193365_a();
        buffer.func_150787_b(stacks.length);
        for (ItemStack stack : stacks) buffer.func_150788_a(stack);
    }

    public JsonElement func_200304_c() {
        if (entries.size() == 1) return entries.get(0).serialize();
        JsonArray array = new JsonArray();
        for (Entry e : entries) array.add(e.serialize());
        return array;
    }

    /**
     * A tag ingredient whose tag holds no items counts as empty here, while the game's check is
     * true only when the ingredient has no entries at all.
     */
    public boolean func_203189_d() {
        return func_193365_a().length == 0;
    }

    public static Ingredient func_199804_a(IItemProvider... items) {
        List<Entry> list = new ArrayList<>();
        for (IItemProvider item : items) list.add(new ItemEntry(new ItemStack(item)));
        return new Ingredient(list);
    }

    public static Ingredient func_199805_a(ITag<Item> tag) {
        return new Ingredient(Collections.singletonList(new TagEntry(tag, tag instanceof ITag.INamedTag ? ((ITag.INamedTag<Item>) tag).func_230234_a_() : null)));
    }

    public static Ingredient func_199566_b(PacketBuffer buffer) {
        int size = buffer.func_150792_a();
        List<Entry> list = new ArrayList<>();
        for (int i = 0; i < size; i++) list.add(new ItemEntry(buffer.func_150791_c()));
        return new Ingredient(list);
    }

    public static Ingredient func_199802_a(JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Ingredient is missing");
        if (json.isJsonObject()) return new Ingredient(Collections.singletonList(func_199803_a(json.getAsJsonObject())));
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            if (array.size() == 0) throw new JsonSyntaxException("Ingredient list is empty; give at least one entry");
            List<Entry> list = new ArrayList<>();
            for (JsonElement element : array) list.add(func_199803_a(JSONUtils.func_151210_l(element, "item")));
            return new Ingredient(list);
        }
        throw new JsonSyntaxException("Ingredient must be an object or a list of objects");
    }

    private static Entry func_199803_a(JsonObject json) {
        if (json.has("item") && json.has("tag")) throw new JsonParseException("Ingredient entry has both tag and item; use one");
        if (json.has("item")) {
            ResourceLocation id = new ResourceLocation(JSONUtils.func_151200_h(json, "item"));
            Item item = Registry.field_212630_s.func_241873_b(id).orElseThrow(() -> new JsonSyntaxException("No such item '" + id + "'"));
            return new ItemEntry(new ItemStack(item));
        }
        // The game looks the tag up at this point and throws for an unknown one; this stub keeps
        // only the id, so an unknown tag still loads.
        if (json.has("tag")) return new TagEntry(null, new ResourceLocation(JSONUtils.func_151200_h(json, "tag")));
        throw new JsonParseException("Ingredient entry has neither tag nor item");
    }

    @Override
    public String toString() {
        return "Ingredient" + func_200304_c();
    }

    private interface Entry {
        boolean matches(ItemStack stack);

        List<ItemStack> stacks();

        JsonObject serialize();
    }

    private static final class ItemEntry implements Entry {
        private final ItemStack stack;

        ItemEntry(ItemStack stack) {
            this.stack = stack;
        }

        @Override
        public boolean matches(ItemStack other) {
            return !other.func_190926_b() && other.func_77973_b() == stack.func_77973_b();
        }

        @Override
        public List<ItemStack> stacks() {
            return Collections.singletonList(stack);
        }

        @Override
        public JsonObject serialize() {
            JsonObject json = new JsonObject();
            json.addProperty("item", String.valueOf(Registry.field_212630_s.func_177774_c(stack.func_77973_b())));
            return json;
        }
    }

    private static final class TagEntry implements Entry {
        private final ITag<Item> tag;
        private final ResourceLocation id;

        TagEntry(ITag<Item> tag, ResourceLocation id) {
            this.tag = tag;
            this.id = id;
        }

        private ITag<Item> tag() {
            return tag != null ? tag : ItemTags.func_199903_a().func_241834_b(id);
        }

        @Override
        public boolean matches(ItemStack stack) {
            return !stack.func_190926_b() && tag().func_230235_a_(stack.func_77973_b());
        }

        @Override
        public List<ItemStack> stacks() {
            List<ItemStack> list = new ArrayList<>();
            for (Item item : tag().func_230236_b_()) list.add(new ItemStack(item));
            return list;
        }

        @Override
        public JsonObject serialize() {
            JsonObject json = new JsonObject();
            // A tag with no id is written as an "items" string of its stacks here, while the game
            // looks up the tag's id and throws when it finds none.
            if (id != null) json.addProperty("tag", id.toString());
            else json.addProperty("items", Arrays.toString(stacks().toArray()));
            return json;
        }
    }
}
