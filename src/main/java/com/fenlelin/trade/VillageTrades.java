/*
 * Builds villager trade offers from fixed per-level tables for two villager kinds. entries picks
 * the table row for a level from 1 to 5, and offer turns one row into a MerchantOffer. It draws a
 * quantity, expands a pool name into one item id, resolves that id to an Item and prices it in
 * emeralds. The entry's buying flag decides which side of the offer is the item and which is the
 * emeralds. The tables and the pool lists are built once and are only read after that.
 */
package com.fenlelin.trade;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.MerchantOffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Trade tables for the witch and alchemist villagers.  The
 * {@link #buy}/{@link #sell} siting is from the villager's perspective.
 * Names starting with {@code #} are item pools; names without a namespace
 * are resolved in the {@code fenlelin} namespace.
 */
public final class VillageTrades {
    /**
     * One trade row. Both ranges are inclusive and are fed to price; item is a plain name, a
     * namespaced id or a '#' pool name, and buying means the villager receives the item and pays
     * emeralds.
     */
    public static final class Entry {
        public final String item; public final boolean buying;
        public final int emeraldMin, emeraldMax, quantityMin, quantityMax;
        private Entry(String item, boolean buying, int eMin, int eMax, int qMin, int qMax) {
            this.item=item; this.buying=buying; emeraldMin=eMin; emeraldMax=eMax; quantityMin=qMin; quantityMax=qMax;
        }
    }

    private static Entry sell(String item, int eMin, int eMax, int qMin, int qMax) {
        return new Entry(item,false,eMin,eMax,qMin,qMax);
    }
    private static Entry buy(String item, int eMin, int eMax, int qMin, int qMax) {
        return new Entry(item,true,eMin,eMax,qMin,qMax);
    }
    /**
     * Wrapping each level as unmodifiable keeps callers of entries from altering the shared
     * tables.
     */
    private static List<Entry> level(Entry... entries) {
        return Collections.unmodifiableList(Arrays.<Entry>asList(entries));
    }

    /**
     * Index 0 is villager level 1. Every witch level carries a "#seeds" row, each with its own
     * price and quantity ranges.
     */
    private static final List<List<Entry>> WITCH = Collections.unmodifiableList(Arrays.asList(
        level(buy("tallow",1,3,6,10), sell("empty_jar",1,2,3,5),
              sell("juniper_berries",1,2,3,5), sell("elderberries",1,2,3,5),
              sell("#seeds",1,2,2,5), sell("oak_apple_gall",1,2,3,5)),
        level(sell("#saplings",1,3,2,3), sell("#seeds",4,6,2,5)),
        level(sell("ravens_feather",1,3,5,10), sell("owlets_wing",1,3,3,5),
              buy("wood_ash",1,3,10,20), sell("#weapons",3,7,1,1), sell("#seeds",6,7,3,10)),
        level(sell("heart",3,6,1,2), sell("#plants",3,5,2,5), sell("#seeds",3,12,2,5)),
        level(sell("#accessories",8,16,1,1), sell("#seeds",2,11,2,7), sell("thyrsus",3,12,1,1))));

    private static final List<List<Entry>> ALCHEMIST = Collections.unmodifiableList(Arrays.asList(
        level(sell("minecraft:glass_bottle",1,3,5,9), sell("silver_ingot",3,5,2,5),
              buy("salt",1,3,10,16), buy("minecraft:gold_ingot",1,2,10,16)),
        level(sell("stone_ichor",2,4,1,3), sell("fiery_unguent",4,6,1,3)),
        level(sell("dragons_blood_resin",3,5,3,5), sell("bottled_frostfire",3,5,3,5),
              buy("amethyst",1,3,2,5), buy("garnet",1,3,2,5)),
        level(sell("demonic_elixir",3,6,1,2), sell("cleansing_balm",3,6,1,3)),
        level(sell("dragons_blood_sapling",2,4,1,1))));

    /**
     * A level outside 1..5 throws. For example, witch level 3 maps to index 2, the row that starts
     * with ravens_feather.
     */
    public static List<Entry> entries(boolean witch,int level) {
        if(level<1||level>5) throw new IllegalArgumentException("Villager level must be 1..5");
        return (witch?WITCH:ALCHEMIST).get(level-1);
    }
    /**
     * A name with a namespace is kept as it is: "salt" becomes "fenlelin:salt", and
     * "minecraft:gold_ingot" is unchanged.
     */
    public static String id(String name) { return name.contains(":")?name:"fenlelin:"+name; }

    /**
     * An unknown '#' name throws instead of being looked up as an item, and any other name comes
     * back as a one-item list. Picks are uniform, so the doubled elder_sapling under "#saplings"
     * comes up 2 times in 4.
     */
    public static List<String> pool(String item) {
        switch(item) {
            case "#seeds": return Arrays.asList("minecraft:wheat_seeds","minecraft:melon_seeds",
                "minecraft:pumpkin_seeds","garlic_seeds","aconitum_seeds","belladonna_seeds",
                "hellebore_seeds","mandrake_seeds","white_sage_seeds","wormwood_seeds",
                "minecraft:beetroot_seeds");
            case "#saplings": return Arrays.asList("cypress_sapling","juniper_sapling",
                "elder_sapling","elder_sapling");
            case "#plants": return Arrays.asList("embergrass","torchwood","spanish_moss");
            case "#weapons": return Arrays.asList("athame","boline");
            case "#accessories": return Arrays.asList("fortunes_favor","triskelion","gluttons_sash","nazar","token_of_remedies","horseshoe","girdle_of_the_dryads","hellish_bauble","vampiric_amulet","hecates_visage");
            default:
                if(item.startsWith("#")) throw new IllegalArgumentException("Unknown trade pool: "+item);
                return Collections.singletonList(item);
        }
    }

    /**
     * Inclusive on both ends: for min 2 and max 5, nextInt(4) gives 0..3, so the result is 2..5.
     * When min equals max, no random number is drawn; when max is below min, nextInt gets a
     * non-positive bound and throws.
     */
    public static int price(Random random,int min,int max) {
        return (min==max)?min:min+random.nextInt(max-min+1);
    }

    /**
     * The default resolver looks items up in the Forge item registry and throws
     * IllegalStateException for an unregistered id.
     */
    public static MerchantOffer offer(Entry entry,int level,Random random) {
        return offer(entry,level,random,k->{
            ResourceLocation id=new ResourceLocation(k);
            if(!ForgeRegistries.ITEMS.containsKey(id)) throw new IllegalStateException("Missing village trade item: "+id);
            return ForgeRegistries.ITEMS.getValue(id);
        });
    }

    /**
     * Takes the item resolver as a parameter so that lookup can be swapped. Random draws happen in
     * this order: quantity, pool pick, weapon enchant, emerald count. Reordering them changes the
     * offer produced for the same seed.
     */
    static MerchantOffer offer(Entry entry,int level,Random random,Function<String,Item> items) {
        int quantity=price(random,entry.quantityMin,entry.quantityMax);
        List<String> pool=pool(entry.item);
        // A one-item pool skips the random draw.
        String selected=pool.get(pool.size()==1?0:random.nextInt(pool.size()));
        ItemStack stack=new ItemStack(items.apply(id(selected)),quantity);
        // Only "#weapons" rows can be enchanted, with a 5-in-10 chance (nextInt(10) is 5..9) and
        // an enchantment level drawn from 0..30.
        if(entry.item.equals("#weapons") && random.nextInt(10)>=5)
            stack=EnchantmentHelper.func_77504_a(random,stack,random.nextInt(31),false);
        ItemStack emeralds=new ItemStack(Items.field_151166_bC,price(random,entry.emeraldMin,entry.emeraldMax));
        // Villager XP for the trade by level: level 1 gives 2 and levels 4 and 5 give 30. A level
        // outside 1..5 would overrun this array.
        int xp=new int[]{2, 10, 20, 30, 30}[level-1];
        // When buying, the villager takes the item stack and pays emeralds; otherwise the emeralds
        // are the cost. Each offer has 7 uses and a 0.05 price multiplier.
        return new MerchantOffer(entry.buying?stack:emeralds, entry.buying?emeralds:stack, 7, xp, 0.05f);
    }
    private VillageTrades() {}
}
