// Stand-in for the game's net.minecraft.item.Items (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

/** The vanilla items com.fenlelin names (as constants, or by id as brewing ingredients / gifts), registered under their real ids. */
public class Items {
    public static final Item field_190931_a = register("air", new Item(new Item.Properties()));
    public static final Item field_221770_cu = register(Blocks.field_150432_aD, "ice");
    static { for (DyeColor c : DyeColor.values()) register(Registry.field_212618_g.func_82594_a(new ResourceLocation(c.func_176762_d() + "_wool")), c.func_176762_d() + "_wool"); }
    /**
     * Unlike the game, where sugar_cane is a BlockItem for the sugar cane block, this is a plain
     * Item that places nothing.
     */
    public static final Item field_222065_kN = register("sugar_cane", new Item(new Item.Properties()));
    public static final Item field_151033_d = register("flint_and_steel", new FlintAndSteelItem(new Item.Properties().func_200918_c(64)));
    public static final Item field_151034_e = register("apple", food(4, 0.3F, false, null, 0));
    public static final Item field_151044_h = register("coal", new Item(new Item.Properties()));
    public static final Item field_196155_l = register("charcoal", new Item(new Item.Properties()));
    public static final Item field_151007_F = register("string", new Item(new Item.Properties()));
    public static final Item field_151008_G = register("feather", new Item(new Item.Properties()));
    /**
     * A plain Item here, while the game's wheat_seeds plant the wheat crop.
     */
    public static final Item field_151014_N = register("wheat_seeds", new Item(new Item.Properties()));
    public static final Item field_151015_O = register("wheat", new Item(new Item.Properties()));
    public static final Item field_151036_c = register("iron_axe", new AxeItem(ItemTier.IRON, 6.0F, -3.1F, new Item.Properties()));
    public static final Item field_151045_i = register("diamond", new Item(new Item.Properties()));
    public static final Item field_151043_k = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item field_151040_l = register("iron_sword", new SwordItem(ItemTier.IRON, 3, -2.4F, new Item.Properties()));
    public static final Item field_151041_m = register("wooden_sword", new SwordItem(ItemTier.WOOD, 3, -2.4F, new Item.Properties()));
    public static final Item field_151017_I = register("wooden_hoe", new HoeItem(ItemTier.WOOD, 0, -3.0F, new Item.Properties()));
    public static final Item field_151052_q = register("stone_sword", new SwordItem(ItemTier.STONE, 3, -2.4F, new Item.Properties()));
    public static final Item field_151048_u = register("diamond_sword", new SwordItem(ItemTier.DIAMOND, 3, -2.4F, new Item.Properties()));
    public static final Item field_151055_y = register("stick", new Item(new Item.Properties()));
    public static final Item field_151054_z = register("bowl", new Item(new Item.Properties()));
    public static final Item field_151010_B = register("golden_sword", new SwordItem(ItemTier.GOLD, 3, -2.4F, new Item.Properties()));
    public static final Item field_151006_E = register("golden_axe", new AxeItem(ItemTier.GOLD, 6.0F, -3.0F, new Item.Properties()));
    public static final Item field_151027_R = register("leather_chestplate", new DyeableArmorItem(ArmorMaterial.LEATHER, EquipmentSlotType.CHEST, new Item.Properties()));
    public static final Item field_151023_V = register("chainmail_chestplate", new ArmorItem(ArmorMaterial.CHAIN, EquipmentSlotType.CHEST, new Item.Properties()));
    public static final Item field_151169_ag = register("golden_helmet", new ArmorItem(ArmorMaterial.GOLD, EquipmentSlotType.HEAD, new Item.Properties()));
    public static final Item field_151171_ah = register("golden_chestplate", new ArmorItem(ArmorMaterial.GOLD, EquipmentSlotType.CHEST, new Item.Properties()));
    public static final Item field_151133_ar = register("bucket", new Item(new Item.Properties().func_200917_a(16)));
    /**
     * Both buckets are plain Items here, so they place no fluid, unlike the game's bucket items.
     */
    public static final Item field_151131_as = register("water_bucket", new Item(new Item.Properties().func_200919_a(field_151133_ar).func_200917_a(1)));
    public static final Item field_151129_at = register("lava_bucket", new Item(new Item.Properties().func_200919_a(field_151133_ar).func_200917_a(1)));
    public static final Item field_151123_aH = register("slime_ball", new Item(new Item.Properties()));
    /**
     * A plain Item that cannot be thrown, unlike the game's egg.
     */
    public static final Item field_151110_aK = register("egg", new Item(new Item.Properties().func_200917_a(16)));
    /**
     * A plain Item without the growth effect the game's bone meal has on use.
     */
    public static final Item field_196106_bc = register("bone_meal", new Item(new Item.Properties()));
    public static final Item field_222078_li = register("red_dye", new DyeItem(DyeColor.RED, new Item.Properties()));
    public static final Item field_222083_lx = register("blue_dye", new DyeItem(DyeColor.BLUE, new Item.Properties()));
    public static final Item field_222085_ly = register("brown_dye", new DyeItem(DyeColor.BROWN, new Item.Properties()));
    public static final Item field_222086_lz = register("black_dye", new DyeItem(DyeColor.BLACK, new Item.Properties()));
    public static final Item field_151097_aZ = register("shears", new ShearsItem(new Item.Properties().func_200918_c(238)));
    public static final Item field_151082_bd = register("beef", food(3, 0.3F, true, null, 0));
    public static final Item field_151076_bf = register("chicken", food(2, 0.3F, true, new EffectInstance(Effects.field_76438_s, 600, 0), 0.3F));
    public static final Item field_151078_bh = register("rotten_flesh", food(4, 0.1F, true, new EffectInstance(Effects.field_76438_s, 600, 0), 0.8F));
    public static final Item field_151072_bj = register("blaze_rod", new Item(new Item.Properties()));
    public static final Item field_151073_bk = register("ghast_tear", new Item(new Item.Properties()));
    public static final Item field_151074_bl = register("gold_nugget", new Item(new Item.Properties()));
    public static final Item field_151068_bn = register("potion", new PotionItem(new Item.Properties().func_200917_a(1)));
    public static final Item field_151069_bo = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item field_151070_bp = register("spider_eye", food(2, 0.8F, false, new EffectInstance(Effects.field_76436_u, 100, 0), 1.0F));
    public static final Item field_151071_bq = register("fermented_spider_eye", new Item(new Item.Properties()));
    public static final Item field_151065_br = register("blaze_powder", new Item(new Item.Properties()));
    public static final Item field_151064_bs = register("magma_cream", new Item(new Item.Properties()));
    public static final Item field_151166_bC = register("emerald", new Item(new Item.Properties()));
    public static final Item field_151170_bI = register("poisonous_potato", food(2, 0.3F, false, new EffectInstance(Effects.field_76436_u, 100, 0), 0.6F));
    public static final Item field_196182_dv = register("skeleton_skull", new Item(new Item.Properties()));
    public static final Item field_196183_dw = register("wither_skeleton_skull", new Item(new Item.Properties()));
    public static final Item field_196184_dx = register("player_head", new Item(new Item.Properties()));
    public static final Item field_196185_dy = register("zombie_head", new Item(new Item.Properties()));
    public static final Item field_196186_dz = register("creeper_head", new Item(new Item.Properties()));
    public static final Item field_151134_bR = register("enchanted_book", new EnchantedBookItem(new Item.Properties().func_200917_a(1)));
    public static final Item field_179558_bo = register("rabbit", food(3, 0.3F, true, null, 0));
    public static final Item field_179556_br = register("rabbit_foot", new Item(new Item.Properties()));
    public static final Item field_151058_ca = register("lead", new Item(new Item.Properties()));
    public static final Item field_151057_cb = register("name_tag", new Item(new Item.Properties()));
    public static final Item field_185155_bH = register("splash_potion", new SplashPotionItem(new Item.Properties().func_200917_a(1)));
    public static final Item field_185156_bI = register("lingering_potion", new LingeringPotionItem(new Item.Properties().func_200917_a(1)));
    public static final Item field_185159_cQ = register("shield", new ShieldItem(new Item.Properties().func_200918_c(336)));
    public static final Item field_190929_cY = register("totem_of_undying", new Item(new Item.Properties().func_200917_a(1)));
    public static final Item field_191525_da = register("iron_nugget", new Item(new Item.Properties()));

    static {
        Block air = Blocks.field_150350_a;
        for (String id : new String[]{"snow_block", "packed_ice", "pumpkin", "carved_pumpkin", "poppy", "blue_orchid", "allium", "cobweb",
                "dead_bush", "cactus", "brown_mushroom", "red_mushroom", "oak_sapling", "spruce_sapling", "birch_sapling", "jungle_sapling",
                "acacia_sapling", "dark_oak_sapling", "oak_log", "iron_ore", "coal_ore", "nether_quartz_ore", "grass", "fern", "flower_pot"}) {
            Block block = Registry.field_212618_g.func_82594_a(new ResourceLocation("minecraft", id));
            // A block that is missing or air yields a plain Item that places nothing, while in the
            // game every one of these ids is a block item.
            if (block == null || block == air) register(id, new Item(new Item.Properties()));
            else register(block, id);
        }
        for (DyeColor c : DyeColor.values()) register(Registry.field_212618_g.func_82594_a(new ResourceLocation("minecraft", c.func_176762_d() + "_carpet")), c.func_176762_d() + "_carpet");
        // All plain Items here, whereas in the game redstone and the three seeds place blocks and
        // fire_charge sets fires.
        for (String id : new String[]{"redstone", "gunpowder", "glowstone_dust", "sugar", "bone", "paper", "ink_sac", "rabbit_hide",
                "glistering_melon_slice", "popped_chorus_fruit", "fire_charge", "pumpkin_seeds", "melon_seeds", "beetroot_seeds", "iron_ingot"})
            register(id, new Item(new Item.Properties()));
        // A plain Item, so it cannot be thrown as the game's ender pearl can.
        register("ender_pearl", new Item(new Item.Properties().func_200917_a(16)));
        // A plain Item, while the game's milk bucket clears effects when drunk.
        register("milk_bucket", new Item(new Item.Properties().func_200919_a(field_151133_ar).func_200917_a(1)));
        // A plain food Item, not the game's soup item that hands back a bowl.
        register("mushroom_stew", new Item(new Item.Properties().func_200917_a(1).func_221540_a(new Food.Builder().func_221456_a(6).func_221454_a(0.6F).func_221453_d())));
        register("golden_apple", new Item(new Item.Properties().func_221540_a(new Food.Builder().func_221456_a(4).func_221454_a(1.2F)
                .effect(() -> new EffectInstance(Effects.field_76428_l, 100, 1), 1.0F)
                .effect(() -> new EffectInstance(Effects.field_76444_x, 2400, 0), 1.0F).func_221455_b().func_221453_d())));
        register("enchanted_golden_apple", new Item(new Item.Properties().func_221540_a(new Food.Builder().func_221456_a(4).func_221454_a(1.2F)
                .effect(() -> new EffectInstance(Effects.field_76428_l, 400, 1), 1.0F)
                .effect(() -> new EffectInstance(Effects.field_76429_m, 6000, 0), 1.0F)
                .effect(() -> new EffectInstance(Effects.field_76426_n, 6000, 0), 1.0F)
                .effect(() -> new EffectInstance(Effects.field_76444_x, 2400, 3), 1.0F).func_221455_b().func_221453_d())));
        register("melon_slice", food(2, 0.3F, false, null, 0));
        register("cookie", food(2, 0.1F, false, null, 0));
        // A plain food Item, while the game's carrot also plants carrots.
        register("carrot", food(3, 0.6F, false, null, 0));
        register("cod", food(2, 0.1F, false, null, 0));
        register("porkchop", food(3, 0.3F, true, null, 0));
        register("mutton", food(2, 0.3F, true, null, 0));
        register("cooked_porkchop", food(8, 0.8F, true, null, 0));
        register("cooked_beef", food(8, 0.8F, true, null, 0));
        register("cooked_mutton", food(6, 0.8F, true, null, 0));
        register("cooked_chicken", food(6, 0.6F, true, null, 0));
        register("cooked_rabbit", food(5, 0.6F, true, null, 0));
        // A plain food Item, without the teleport the game's chorus fruit does on eating.
        register("chorus_fruit", new Item(new Item.Properties().func_221540_a(new Food.Builder().func_221456_a(4).func_221454_a(0.3F).func_221455_b().func_221453_d())));
    }

    private static Item food(int hunger, float saturation, boolean meat, EffectInstance effect, float chance) {
        Food.Builder builder = new Food.Builder().func_221456_a(hunger).func_221454_a(saturation);
        if (meat) builder.func_221451_a();
        if (effect != null) builder.effect(() -> new EffectInstance(effect), chance);
        return new Item(new Item.Properties().func_221540_a(builder.func_221453_d()));
    }

    private static Item register(Block block, String name) {
        BlockItem item = new BlockItem(block, new Item.Properties());
        item.func_195946_a(Item.field_179220_a, item);
        return register(name, item);
    }

    private static Item register(String name, Item item) {
        return Registry.func_218325_a(Registry.field_212630_s, "minecraft:" + name, item);
    }
}
