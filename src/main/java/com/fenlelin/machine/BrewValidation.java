/*
 * Checks at common setup that the brewing data matches the live registries, throwing
 * IllegalStateException on the first mismatch. The work is queued on the setup event and runs in a
 * fixed order: each id from BrewIngredients.ids() must resolve to an item that yields effects and
 * a brew plan; then the altar, mending and block-mapping validators run; then the two color items
 * must return a bare jar; then a table of ingredient, effect and duration rows is compared; last,
 * eye_of_old must give exactly three effects. Only when every check passes are the two summary
 * lines logged.
 */
package com.fenlelin.machine;

import com.fenlelin.potion.AltarMilestone;
import com.fenlelin.potion.CitrinitasRules;
import com.fenlelin.potion.HellworldRules;
import com.fenlelin.potion.IceworldRules;
import com.fenlelin.potion.MendingEffect;
import com.fenlelin.potion.SporeCloudRules;
import com.fenlelin.registry.ModItems;

import java.util.Collections;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;

/**
 * Setup-time validation of the brewing ingredients and effect mappings against
 * the live registries.
 */
@Mod.EventBusSubscriber(modid = "fenlelin", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BrewValidation {
    /**
     * Private constructor, since the class only holds the static setup handler.
     */
    private BrewValidation() {
    }

    @SubscribeEvent
    public static void setup(FMLCommonSetupEvent event) {
        // The checks run inside enqueueWork, so they execute later as queued setup work rather
        // than directly in the event handler.
        event.enqueueWork(() -> {
            for (String ingredient : BrewIngredients.ids()) {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(ingredient));
                // A null lookup and the Items.field_190931_a result are both treated as a missing
                // ingredient.
                if (item == null || item == Items.field_190931_a) throw new IllegalStateException("Missing brew ingredient " + ingredient);
                ItemStack stack = new ItemStack(item);
                // Both conditions must pass: the stack must have effects, and a one-stack plan
                // built with false and 0 must give a potion for which func_190926_b is false.
                // Because of short-circuiting, the plan is only built when effects exist.
                if (BrewIngredients.effects(stack).isEmpty() || BrewIngredients.plan(Collections.singletonList(stack), false, 0).potion().func_190926_b()) {
                    throw new IllegalStateException("Invalid brew ingredient " + ingredient);
                }
            }
            AltarMilestone.validate();
            MendingEffect.validateConversionHook();
            // Each of these four rule sets gets ForgeRegistries.BLOCKS::getValue as its lookup, so
            // its block ids are resolved against the live block registry.
            SporeCloudRules.validateMappings(ForgeRegistries.BLOCKS::getValue);
            HellworldRules.validateMappings(ForgeRegistries.BLOCKS::getValue);
            IceworldRules.validateMappings(ForgeRegistries.BLOCKS::getValue);
            CitrinitasRules.validateMappings(ForgeRegistries.BLOCKS::getValue);
            for (Item color : new Item[]{ModItems.ACACIA_RESIN.get(), ModItems.BIRCH_SOUL.get()}) {
                ItemStack returned = BrewIngredients.returned(new ItemStack(color));
                // The returned stack must be exactly one EMPTY_JAR and must not itself be a
                // supported ingredient, so the jar cannot be fed back into the brew.
                if (returned.func_77973_b() != ModItems.EMPTY_JAR.get() || returned.func_190916_E() != 1 || BrewIngredients.supported(returned)) {
                    throw new IllegalStateException("Invalid color brew jar return");
                }
            }
            // Each row holds an item id, the path of the expected fenlelin effect and its expected
            // func_76459_b value. There are 47 rows. Several items may share one effect:
            // holy_water and sinking each have three, and both apples map to mending.
            String[][] expected = {
                {"fenlelin:hellhound_horn", "hellworld", "1"}, {"minecraft:ice", "iceworld", "1"},
                {"minecraft:packed_ice", "iceworld", "1"}, {"minecraft:snow_block", "iceworld", "1"},
                {"fenlelin:birch_soul", "citrinitas", "1"}, {"fenlelin:acacia_resin", "rubedo", "1"},
                {"minecraft:cobweb", "arachnophobia", "1"}, {"minecraft:coal", "desertification", "1"},
                {"minecraft:charcoal", "desertification", "1"}, {"minecraft:mushroom_stew", "spore_cloud", "1"},
                {"minecraft:rotten_flesh", "blight", "1"}, {"minecraft:golden_apple", "mending", "1"},
                {"minecraft:enchanted_golden_apple", "mending", "1"}, {"minecraft:blue_orchid", "fertility", "1"},
                {"minecraft:pumpkin", "harvest", "1"}, {"minecraft:carved_pumpkin", "harvest", "1"},
                {"minecraft:cactus", "ruin", "1"}, {"minecraft:dead_bush", "ruin", "1"},
                {"wormwood", "pesticide", "1"}, {"aconitum", "wolfsbane", "1"},
                {"elderberries", "deviants_decomposure", "1"}, {"minecraft:popped_chorus_fruit", "deflection", "600"},
                {"minecraft:fire_charge", "volatility", "900"}, {"minecraft:bone", "rage", "1"},
                {"minecraft:cookie", "friendship", "1"}, {"demon_heart", "fear", "600"},
                {"minecraft:milk_bucket", "absence", "1"}, {"minecraft:melon_slice", "purification", "1"},
                {"minecraft:fermented_spider_eye", "corruption", "1"}, {"minecraft:poppy", "sleeping", "1"},
                {"toe_of_frog", "cursed_leaps", "1"}, {"cloudy_oil", "butterfingers", "1"},
                {"tallow", "disrobing", "1"}, {"dragons_blood_resin", "magic_resistance", "1200"},
                {"stone_ichor", "bulk", "600"}, {"oil_of_vitriol", "corrosion", "600"},
                {"minecraft:feather", "grace", "600"}, {"minecraft:paper", "paper_skin", "600"},
                {"minecraft:diamond", "rhino_hide", "600"}, {"coquina", "shell_armor", "600"},
                {"white_sage", "holy_water", "1"}, {"garlic", "holy_water", "1"},
                {"minecraft:allium", "holy_water", "1"}, {"minecraft:ender_pearl", "revealing", "1"},
                {"minecraft:gold_nugget", "sinking", "400"}, {"minecraft:iron_nugget", "sinking", "400"},
                {"cold_iron_nugget", "sinking", "400"},
            };
            for (String[] row : expected) {
                // Ids without a namespace are taken as mod ids: "wormwood" becomes
                // "fenlelin:wormwood", while "minecraft:ice" is kept as written.
                ResourceLocation ingredient = new ResourceLocation(row[0].contains(":") ? row[0] : "fenlelin:" + row[0]);
                // The lookup uses the namespaced id built above. An unregistered id is not
                // rejected separately here; it only fails if the resulting stack does not meet the
                // single-effect check below.
                List<EffectInstance> effects = BrewIngredients.effects(new ItemStack(ForgeRegistries.ITEMS.getValue(ingredient)));
                // Every row must map to exactly one effect. Its registry name must equal
                // fenlelin:<second column>, and its func_76459_b() must equal the third column,
                // e.g. 600 for stone_ichor.
                if (effects.size() != 1 || !effects.get(0).func_188419_a().getRegistryName().equals(new ResourceLocation("fenlelin", row[1])) || effects.get(0).func_76459_b() != Integer.parseInt(row[2])) {
                    throw new IllegalStateException("Incorrect brewing mapping " + ingredient);
                }
            }
            // The count must be exactly three, so an item giving two or four effects fails as
            // well.
            if (BrewIngredients.effects(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("fenlelin:eye_of_old")))).size() != 3) {
                throw new IllegalStateException("Eye of Old must contribute three effects");
            }
            // The first count comes from BrewIngredients.ids() and the second from the expected
            // table, which gives 47 for the rows above.
            LogManager.getLogger().info("Verified {} direct brewing ingredients against live registries", BrewIngredients.ids().size());
            LogManager.getLogger().info("Verified {} custom brew mappings and three-effect Eye of Old", expected.length);
        });
    }
}
