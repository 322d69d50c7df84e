/*
 * Loads the demon trade table from a bundled JSON resource when the class initialises, and turns
 * table entries into MerchantOffers. Each career has five levels of entries. select shuffles one
 * level and keeps two entries, or one at level 5. generate resolves item ids through a lookup
 * function, builds the result stack for the entry's type and pairs it with a random price. Any
 * malformed JSON or unresolved id throws rather than being skipped.
 */
package com.fenlelin.trade;

import com.fenlelin.machine.ContractTasks;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentData;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.item.EnchantedBookItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.MerchantOffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class DemonTrades {
  /**
   * One parsed table row. Its constructor rejects unknown types and out-of-range fields, so later
   * code can rely on them.
   */
  public static final class Entry {
    public final String type;
    public final String item;
    public final String enchantment;
    public final int min;
    public final int max;
    public final int level;

    private Entry(JsonObject json) {
      this.type = json.get("type").getAsString();
      this.item = text(json, "item");
      this.enchantment = text(json, "enchantment");
      this.min = number(json, "min", 1);
      this.max = number(json, "max", 1);
      this.level = number(json, "level", 0);
      // min and max must satisfy 1 ≤ min ≤ max ≤ 64. Types containing "enchant" need a level from
      // 1 to 30. Item and enchant-based types need an item id, and enchant also needs an
      // enchantment id.
      if (!Arrays.asList("item", "random_enchant", "enchant", "idol", "statue", "contract").contains(this.type)
        || this.min < 1 || this.max < this.min || this.max > 64
        || (this.type.equals("item") || this.type.contains("enchant")) && this.item.isEmpty()
        || this.type.contains("enchant") && (this.level < 1 || this.level > 30)
        || this.type.equals("enchant") && this.enchantment.isEmpty()) {
        throw new IllegalArgumentException("Invalid demon offer");
      }
    }

    /**
     * True for exactly the types whose price generate may halve.
     */
    public boolean discounted() {
      return this.type.equals("item") || this.type.equals("enchant");
    }
  }

  private static String text(JsonObject json, String name) {
    return json.has(name) ? json.get(name).getAsString() : "";
  }

  private static int number(JsonObject json, String name, int fallback) {
    return json.has(name) ? json.get(name).getAsInt() : fallback;
  }

  /**
   * Built during class initialisation, so a missing or invalid resource makes first use of this
   * class fail.
   */
  private static final Map<String, List<List<Entry>>> TABLE = load();

  private static Map<String, List<List<Entry>>> load() {
    Map<String, List<List<Entry>>> table = new LinkedHashMap<>();
    try (InputStream stream = DemonTrades.class.getResourceAsStream(
      "/data/fenlelin/legacy/demon_trades.json")) {
      if (stream == null) {
        throw new IllegalStateException("Missing demon trade table");
      }
      JsonObject root = new JsonParser().parse(new InputStreamReader(stream, StandardCharsets.UTF_8))
        .getAsJsonObject();
      // Fixed order. Through the linked map it sets career order, and that order decides the
      // careerId values that DemonMerchantState saves.
      for (String career : new String[]{"noble", "despot", "apocryphal_teacher"}) {
        JsonArray levels = root.getAsJsonArray(career);
        if (levels == null || levels.size() != 5) {
          throw new IllegalArgumentException("Five career levels required");
        }
        List<List<Entry>> parsed = new ArrayList<>();
        for (JsonElement raw : levels) {
          List<Entry> entries = new ArrayList<>();
          for (JsonElement entry : raw.getAsJsonArray()) {
            entries.add(new Entry(entry.getAsJsonObject()));
          }
          if (entries.isEmpty()) {
            throw new IllegalArgumentException("Empty trade level");
          }
          parsed.add(Collections.unmodifiableList(entries));
        }
        table.put(career, Collections.unmodifiableList(parsed));
      }
    } catch (IOException ex) {
      throw new IllegalStateException("Cannot read demon trades", ex);
    }
    return Collections.unmodifiableMap(table);
  }

  public static Set<String> careers() {
    return TABLE.keySet();
  }

  public static List<Entry> entries(String career, int level) {
    if (!TABLE.containsKey(career) || level < 1 || level > 5) {
      throw new IllegalArgumentException("Unknown career or level");
    }
    return TABLE.get(career).get(level - 1);
  }

  public static List<Entry> select(String career, int level, Random random) {
    List<Entry> pool = new ArrayList<>(entries(career, level));
    Collections.shuffle(pool, random);
    // Takes up to two entries below level 5 and one at level 5, capped at the pool size, and
    // returns an unmodifiable copy.
    return Collections.unmodifiableList(new ArrayList<>(
      pool.subList(0, Math.min(level < 5 ? 2 : 1, pool.size()))));
  }

  /**
   * Picks one of four items, each with its own inclusive count range. For example, index 2 gives
   * 15 to 30.
   */
  public static ItemStack price(Random random, boolean reduced) {
    Item[] items = {Items.field_151072_bj, Items.field_151045_i, Items.field_151043_k, Items.field_151064_bs};
    int[] min = {4, 5, 15, 8};
    int[] max = {15, 7, 30, 18};
    int index = random.nextInt(4);
    int amount = min[index] + random.nextInt(max[index] - min[index] + 1);
    // Integer halving, so 7 becomes 3. Every minimum is at least 4, so a reduced price is never
    // below 2.
    return new ItemStack(items[index], reduced ? amount / 2 : amount);
  }

  private static Item required(Function<String, Item> lookup, String id) {
    Item item = lookup.apply(id);
    // A null result and the air item both count as an unresolved id.
    if (item == null || item == Items.field_190931_a) {
      throw new IllegalArgumentException("Missing demon trade item: " + id);
    }
    return item;
  }

  public static MerchantOffer generate(Entry entry, Random random, boolean demoted) {
    return generate(entry, random, demoted,
      id -> ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)));
  }

  public static MerchantOffer generate(Entry entry, Random random, boolean demoted,
                                       Function<String, Item> lookup) {
    ItemStack result;
    ItemStack price;
    if (entry.type.equals("item") || entry.type.equals("enchant")) {
      Item item = required(lookup, entry.item);
      // Count drawn from min to max inclusive, then capped at the item's maximum stack size.
      int quantity = entry.min + random.nextInt(entry.max - entry.min + 1);
      result = new ItemStack(item, Math.min(quantity, item.func_77639_j()));
      if (entry.type.equals("enchant")) {
        Enchantment enchantment = ForgeRegistries.ENCHANTMENTS
          .getValue(new ResourceLocation(entry.enchantment));
        if (enchantment == null) throw new IllegalArgumentException("Unknown enchantment");
        // Enchanted books take the enchantment through the book helper. Other items are enchanted
        // on the stack directly.
        if (item == Items.field_151134_bR) {
          EnchantedBookItem.func_92115_a(result, new EnchantmentData(enchantment, entry.level));
        } else {
          result.func_77966_a(enchantment, entry.level);
        }
      }
      price = price(random, demoted);
    } else {
      // These types always pay full price, whatever the demoted flag says.
      price = price(random, false);
      switch (entry.type) {
        case "random_enchant":
          // Enchants the table item at entry.level, leaving treasure enchantments out.
          result = EnchantmentHelper.func_77504_a(random,
            new ItemStack(required(lookup, entry.item)), entry.level, false);
          break;
        case "contract":
          result = ContractTasks.random(required(lookup, "fenlelin:contract"), random);
          break;
        case "idol":
        case "statue":
          String[] demons = {"leonard", "baphomet", "lilith", "herne", "moloch"};
          String[] materials = {"stone", "gold", "nether_brick", "scorned_brick"};
          String demon = demons[random.nextInt(demons.length)];
          String material = materials[random.nextInt(materials.length)];
          // Builds ids such as "fenlelin:gold_lilith_idol". Each type spans 5 × 4 = 20
          // combinations, and any drawn one must be registered.
          result = new ItemStack(required(lookup, "fenlelin:" + material + "_" + demon + "_" + entry.type));
          break;
        default:
          throw new IllegalArgumentException("Unsupported offer type");
      }
    }

    // Contracts get one use, which DemonMerchantState.validate requires. Other offers get seven.
    // Experience and price multiplier are zero, as validate also requires.
    return new MerchantOffer(price, result, entry.type.equals("contract") ? 1 : 7, 0, 0.0F);
  }

  private DemonTrades() {
  }
}
