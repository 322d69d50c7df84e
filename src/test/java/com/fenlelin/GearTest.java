/*
 * Tests the mod's equipment in a running game: silver and cold-iron weapons and armour against
 * weak creatures, Curios accessories that tick and draw power from a grimoire, the girdle's bark,
 * witch clothing sets, tools and weapons with their wear, the caduceus, Leonard's wand, foods, dye
 * and magic protection. Each test takes new players from player(), and each one stands 20 blocks
 * further along -z than the last. Damage is measured as health lost through hurt() or hit(), which
 * zero the entity's hurt-resistance counter first, so hits in quick succession all count. Expected
 * numbers are written as the products of the multipliers involved, such as 5.5 * 1.5 * (1 - 0.6 /
 * 25).
 */
package com.fenlelin;

import static net.minecraft.potion.Effects.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fenlelin.entity.FeuerwurmEntity;
import com.fenlelin.item.BarkArmor;
import com.fenlelin.item.BolineItem;
import com.fenlelin.item.GrimoireMagiaItem;
import com.fenlelin.item.LegacyAccessoryItem.Kind;
import com.fenlelin.item.LeonardsWandItem;
import com.fenlelin.registry.*;

import net.minecraft.block.Blocks;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.*;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.passive.*;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.PotionEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.*;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.GameType;
import net.minecraft.world.biome.*;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.ServerWorldInfo;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;

/** Silver and cold iron, accessories in Curios slots, witch clothing, tools, weapons, foods, magic protection. */
class GearTest {
    /**
     * Counts the players made in this class; it is used both for names and for spacing.
     */
    static int players;

    static ServerPlayerEntity player() {
        // Arguments are evaluated left to right, so the name uses the old count and z uses the new
        // one: the first player is Gear0 at z = -100.5 - 20 = -120.5.
        ServerPlayerEntity player = TestGame.player("Gear" + players++, 0.5, 64, -100.5 - players * 20);
        // Starts every player at 20 health, so later health checks can use absolute numbers.
        player.func_70606_j(20);
        return player;
    }

    /**
     * Looks up an item by path in the fenlelin namespace, e.g. item("silver_sword").
     */
    static Item item(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation("fenlelin", id)); }

    static <T extends Entity> T spawn(EntityType<T> type, Entity near) {
        T entity = type.func_200721_a(near.field_70170_p);
        // Two blocks along +x from the given entity, at its height and z.
        entity.func_70107_b(near.func_226277_ct_() + 2, near.func_226278_cu_(), near.func_226281_cx_());
        near.field_70170_p.func_217376_c(entity);
        // Named werewolves stay by day.
        entity.func_200203_b(new StringTextComponent("n"));
        return entity;
    }

    static float hurt(LivingEntity entity, DamageSource source, float amount) {
        float before = entity.func_110143_aJ();
        // Zeroed before each hit so that back-to-back calls in one tick are not swallowed.
        entity.field_70172_ad = 0;
        entity.func_70097_a(source, amount);
        // Health lost, so a blocked hit returns 0 and a heal during the hit returns less.
        return before - entity.func_110143_aJ();
    }

    static float hit(ServerPlayerEntity player, LivingEntity target) {
        float before = target.func_110143_aJ();
        // Same reset as in hurt(), here for an attack made with the player's held item.
        target.field_70172_ad = 0;
        player.func_71059_n(target);
        return before - target.func_110143_aJ();
    }

    static ItemStack grimoire(ServerPlayerEntity player, int power) {
        ItemStack grimoire = new ItemStack(ModAccessories.GRIMOIRE.get());
        GrimoireMagiaItem.setPower(grimoire, power);
        // Slot 35, the last main-inventory slot; the accessories find it there without it being
        // held.
        player.field_71071_by.func_70299_a(35, grimoire);
        return grimoire;
    }

    static void wear(ServerPlayerEntity player, String slot, Kind kind) {
        // Always slot index 0 of the named Curios slot type, replacing whatever is there.
        CuriosApi.getCuriosHelper().setEquippedCurio(player, slot, 0, new ItemStack(ModAccessories.ITEMS.get(kind).get()));
    }

    static void dress(LivingEntity entity, String... items) {
        // Each id must name an ArmorItem; its own equipment slot decides where it goes.
        for (String id : items) entity.func_184201_a(((ArmorItem) item(id)).func_185083_B_(), new ItemStack(item(id)));
    }

    static void use(ServerPlayerEntity player, ItemStack stack) {
        player.func_184611_a(Hand.MAIN_HAND, stack);
        // Puts the stack in the main hand first, since the right-click use acts on the held item.
        player.field_71134_c.func_187250_a(player, player.func_71121_q(), stack, Hand.MAIN_HAND);
    }

    @Test
    void silverAndColdIronWeaponsArmourAndWearerBurns() {
        ServerPlayerEntity player = player();
        LivingEntity werewolf = spawn(ModCreatures.WEREWOLF.get(), player);
        ((MobEntity) werewolf).func_94061_f(true);
        // Silver sword on a silver-weak werewolf: 5.5 ×1.5, then its armour; a cold-iron sword gets no bonus.
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(item("silver_sword")));
        // A tick passes after each sword swap before the hit is measured.
        TestGame.tick(1);
        // 5.5 * 1.5 = 8.25, and with armour (1 - 0.6 / 25) = 0.976 that gives about 8.052.
        assertEquals(5.5F * 1.5F * (1 - 0.6F / 25), hit(player, werewolf), 1e-3);
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(item("cold_iron_sword")));
        TestGame.tick(1);
        // 6 * 0.976 = 5.856: cold iron gives its plain damage against this creature.
        assertEquals(6F * (1 - 0.6F / 25), hit(player, werewolf), 1e-3);
        // Each metal's gear is repaired by its own ingot (forge:ingots/<metal>).
        ItemStack sword = new ItemStack(item("silver_sword")), helmet = new ItemStack(item("cold_iron_helmet"));
        assertTrue(sword.func_77973_b().func_82789_a(sword, new ItemStack(item("silver_ingot"))));
        assertFalse(sword.func_77973_b().func_82789_a(sword, new ItemStack(item("cold_iron_ingot"))));
        assertTrue(helmet.func_77973_b().func_82789_a(helmet, new ItemStack(item("cold_iron_ingot"))));
        // Retaliation: two silver pieces hurt the weak attacker by 2 (thorns) and cut its hit by 12%.
        dress(player, "silver_helmet", "silver_boots");
        TestGame.tick(1);
        // The baseline: a zombie's 10-point hit against the two silver pieces, with no silver
        // weakness involved.
        float plain = hurt(player, DamageSource.func_76358_a(spawn(EntityType.field_200725_aD, player)), 10);
        player.func_70606_j(20);
        float before = werewolf.func_110143_aJ();
        werewolf.field_70172_ad = 0;
        // The werewolf's hit is 88% of the baseline.
        assertEquals(plain * 0.88F, hurt(player, DamageSource.func_76358_a(werewolf), 10), 1e-3);
        // 2 / 2.25 ≈ 0.889, 3 - 0.889 ≈ 2.111, /25 ≈ 0.084, so the werewolf takes 2 * 0.916 ≈
        // 1.831 back.
        assertEquals(2 * (1 - (3 - 2 / 2.25F) / 25), before - werewolf.func_110143_aJ(), 1e-3);
        // A weak creature wearing silver burns by 1 a piece every 20 ticks; the (not weak) player does not.
        player.func_70606_j(20);
        LivingEntity worn = spawn(ModCreatures.WEREWOLF.get(), werewolf);
        dress(worn, "silver_helmet", "silver_chestplate");
        ((MobEntity) worn).func_94061_f(true);
        // Over the next 20 ticks its age runs from 11 to 30 and passes 20 once, so it burns
        // exactly once: 2 pieces at 1 each = 2.
        worn.field_70173_aa = 10;
        TestGame.tick(20);
        // The player still wears silver too and keeps all 20 health.
        assertEquals(20, player.func_110143_aJ(), 1e-4);
        assertEquals(2, worn.func_110138_aP() - worn.func_110143_aJ(), 1e-4);
    }

    @Test
    void eachAccessoryTicksInItsCuriosSlotAndPaysFromTheGrimoire() {
        // Haste lapses for a beat after each 100 ticks, so start on a fixed world-time phase.
        while (TestGame.overworld().func_82737_E() % 200 != 0) TestGame.tick(1);
        ServerPlayerEntity player = player();
        ItemStack grimoire = grimoire(player, 1000);
        wear(player, "charm", Kind.FORTUNE);
        wear(player, "necklace", Kind.TRISKELION);
        wear(player, "belt", Kind.SASH);
        wear(player, "ring", Kind.NAZAR);
        wear(player, "hands", Kind.REMEDIES);
        wear(player, "head", Kind.HORSESHOE);
        // Seven accessories, one in each of seven different slot types, all drawing on the same
        // grimoire.
        wear(player, "curio", Kind.HELLISH);
        // Food level 10, so the check below shows an accessory filled it to 20.
        player.func_71024_bL().func_75114_a(10);
        List<Effect> cured = Arrays.asList(field_189112_A, ModEffects.FEAR.get(), field_76440_q, field_76431_k);
        // Four effects lasting 2000 ticks, far longer than the wait, so their removal below was
        // done by accessories.
        cured.forEach(effect -> player.func_195064_c(new EffectInstance(effect, 2000)));
        TestGame.tick(201);
        for (Effect effect : new Effect[] {field_76422_e, field_76420_g, field_188425_z}) assertTrue(player.func_70644_a(effect));
        cured.forEach(effect -> assertFalse(player.func_70644_a(effect)));
        assertEquals(20, player.func_71024_bL().func_75116_a());
        // Over 200 ticks the accessories spend more than 110 in total.
        assertTrue(GrimoireMagiaItem.power(grimoire) < 1000 - 50 - 40 - 20);
    }

    @Test
    void accessoryDamageRulesAndCursedAccessoryStaysOn() {
        ServerPlayerEntity player = player();
        ItemStack grimoire = grimoire(player, 1000);
        wear(player, "necklace", Kind.HELLISH);
        wear(player, "ring", Kind.NAZAR);
        wear(player, "charm", Kind.HORSESHOE);
        // 10 * 0.85 = 8.5.
        assertEquals(8.5F, hurt(player, DamageSource.field_76372_a, 10), 1e-3);
        // 10 * 0.9 = 9.
        assertEquals(9F, hurt(player, DamageSource.field_76376_m, 10), 1e-3);
        player.func_70606_j(20);
        // Generic damage, unreduced by these three; it is the baseline for the imp hit.
        float plain = hurt(player, DamageSource.field_76367_g, 10);
        player.func_70606_j(20);
        // An imp is a demon (hellish ×0.85) and cold-iron weak (horseshoe ×0.9); each reduction costs 20.
        assertEquals(plain * 0.85F * 0.9F, hurt(player, DamageSource.func_76358_a(spawn(ModCreatures.IMP.get(), player)), 10), 1e-3);
        // Four reductions have been paid so far (one, one, then two for the imp), 4 * 20 = 80,
        // leaving 920.
        assertEquals(1000 - 4 * 20, GrimoireMagiaItem.power(grimoire));
        GrimoireMagiaItem.setPower(grimoire, 0);
        // With no power the reduction is skipped and the full 10 lands.
        assertEquals(10F, hurt(player, DamageSource.field_76376_m, 10), 1e-3);
        // Vampiric amulet: now and then a hit is undone, healing 2 and giving absorption, for 50.
        GrimoireMagiaItem.setPower(grimoire, 1000);
        wear(player, "belt", Kind.VAMPIRIC);
        // Stops at the first absorption effect or after 200 tries; each try resets health to 10
        // and deals 1.
        for (int i = 0; i < 200 && !player.func_70644_a(field_76444_x); i++) {
            player.func_70606_j(10);
            hurt(player, DamageSource.field_76367_g, 1);
        }
        // The undone hit costs nothing and heals 2, so health is 10 + 2 = 12.
        assertEquals(12, player.func_110143_aJ(), 1e-4);
        // The loop stops at the first trigger, so the power is charged once: 1000 - 50 = 950.
        assertEquals(950, GrimoireMagiaItem.power(grimoire));
        // Curse of binding: Curios may not take it off a survival player, but off a creative one.
        ItemStack cursed = new ItemStack(ModAccessories.ITEMS.get(Kind.HECATE).get());
        cursed.func_77966_a(Enchantments.field_190941_k, 1);
        ItemStack plainOne = new ItemStack(ModAccessories.ITEMS.get(Kind.HECATE).get());
        // orElse(null) means a stack with no Curios handler would throw here; the accessory items
        // are expected to have one.
        assertFalse(CuriosApi.getCuriosHelper().getCurio(cursed).orElse(null).canUnequip("head", player));
        assertTrue(CuriosApi.getCuriosHelper().getCurio(plainOne).orElse(null).canUnequip("head", player));
        player.field_71134_c.func_73076_a(GameType.CREATIVE);
        // The same cursed stack that blocked the survival player may be taken off once the player
        // is in creative.
        assertTrue(CuriosApi.getCuriosHelper().getCurio(cursed).orElse(null).canUnequip("head", player));
    }

    @Test
    void dryadGirdleGrowsBarkThatBlocksAndIsLostOffTheBelt() {
        ServerPlayerEntity player = player();
        grimoire(player, 1000);
        // Grass under the player, for the girdle's bark to grow.
        player.field_70170_p.func_175656_a(player.func_233580_cy_().func_177977_b(), Blocks.field_196658_i.func_176223_P());
        // Put on by right-click: Curios moves it from the hand into the free belt slot.
        use(player, new ItemStack(ModAccessories.ITEMS.get(Kind.GIRDLE).get()));
        assertTrue(player.func_184614_ca().func_190926_b());
        assertEquals("belt", CuriosApi.getCuriosHelper().findFirstCurio(player, ModAccessories.ITEMS.get(Kind.GIRDLE).get()).get().getSlotContext().getIdentifier());
        ItemStack girdle = CuriosApi.getCuriosHelper().findFirstCurio(player, ModAccessories.ITEMS.get(Kind.GIRDLE).get()).get().getStack();
        // Waits up to 20000 ticks for the first bark to appear.
        for (int i = 0; i < 20000 && BarkArmor.get(girdle) == 0; i++) TestGame.tick(1);
        assertEquals(1, BarkArmor.get(girdle));
        assertTrue(player.func_70644_a(field_76421_d));
        BarkArmor.set(girdle, 2);
        // With 2 bark, a 5-point zombie hit is blocked completely and costs one bark.
        assertEquals(0, hurt(player, DamageSource.func_76358_a(spawn(EntityType.field_200725_aD, player)), 5), 1e-4);
        assertEquals(1, BarkArmor.get(girdle));
        // A 4-point hit of this source takes 5 health and uses up the last bark.
        assertEquals(5, hurt(player, DamageSource.field_76372_a, 4), 1e-4);
        assertEquals(0, BarkArmor.get(girdle));
        // Bark on a girdle carried in the inventory is lost; so is that of one taken off (onto the cursor).
        ItemStack carried = girdle.func_77946_l();
        BarkArmor.set(carried, 3);
        BarkArmor.set(girdle, 3);
        player.field_71071_by.func_70299_a(3, carried);
        TestGame.tick(1);
        // Only the carried copy loses its bark; the worn one keeps 3.
        assertEquals(0, BarkArmor.get(carried));
        assertEquals(3, BarkArmor.get(girdle));
        CuriosApi.getCuriosHelper().setEquippedCurio(player, "belt", 0, ItemStack.field_190927_a);
        player.field_71071_by.func_70437_b(girdle);
        TestGame.tick(1);
        // Once off the belt and on the cursor, the original loses its bark within one tick.
        assertEquals(0, BarkArmor.get(girdle));
    }

    @Test
    void witchClothingSetsGiveTheirBonuses() {
        ServerPlayerEntity player = player();
        dress(player, "alchemist_hood", "alchemist_robes", "alchemist_pants");
        // A 4-point hit with this damage source, dealt by the player to itself, is halved to 2 by
        // the full set.
        assertEquals(2F, hurt(player, DamageSource.func_76354_b(player, player), 4), 1e-4);
        player.func_195064_c(new EffectInstance(field_76436_u, 2000));
        TestGame.tick(40);
        // The effect lasting 2000 ticks is gone within 40 ticks.
        assertFalse(player.func_70644_a(field_76436_u));
        // Two pieces are no set.
        player.func_184201_a(EquipmentSlotType.LEGS, ItemStack.field_190927_a);
        assertEquals(4F, hurt(player, DamageSource.func_76354_b(player, player), 4), 1e-4);
        // Green witch: regeneration on grass by day, only in a forest.
        ServerPlayerEntity witch = player();
        dress(witch, "green_witch_hat", "green_witch_robes", "green_witch_pants");
        BlockPos below = witch.func_233580_cy_().func_177977_b();
        witch.field_70170_p.func_175656_a(below, Blocks.field_196658_i.func_176223_P());
        TestGame.tick(40);
        // On grass, by day, but in the default biome, so no regeneration yet.
        assertFalse(witch.func_70644_a(field_76428_l));
        try {
            // Reflection on the chunk's biome container fills every biome cell of the chunk below
            // the witch with one biome; after 40 more ticks the regeneration shows up.
            Field cells = BiomeContainer.class.getDeclaredField("field_227054_f_");
            cells.setAccessible(true);
            Arrays.fill((Biome[]) cells.get(witch.field_70170_p.func_175726_f(below).func_225549_i_()),
                    WorldGenRegistries.field_243657_i.func_230516_a_(Biomes.field_76767_f));
        } catch (ReflectiveOperationException e) {
            // Turns a failed reflective lookup into a test failure.
            throw new AssertionError(e);
        }
        TestGame.tick(40);
        assertTrue(witch.func_70644_a(field_76428_l));
    }

    @Test
    void athameBolineCleaverAndThyrsus() {
        ServerPlayerEntity player = player();
        // Athame on an enderman: 20 damage in all, 50 wear and no sword wear.
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(ModItems.ATHAME.get()));
        TestGame.tick(1);
        // One hit does 20 to the enderman and adds 50 damage to the athame.
        assertEquals(20, hit(player, spawn(EntityType.field_200803_q, player)), 1e-3);
        assertEquals(50, player.func_184614_ca().func_77952_i());
        // Boline: records the biome; shears a sheep's wool into 4 string per drop, 1 wear.
        use(player, new ItemStack(ModItems.BOLINE.get()));
        // Using the boline stores the biome the player is in.
        assertEquals(new ResourceLocation("plains"), BolineItem.recordedBiome(player.func_184614_ca()));
        SheepEntity sheep = spawn(EntityType.field_200737_ac, player);
        player.func_190775_a(sheep, Hand.MAIN_HAND);
        List<ItemEntity> drops = player.field_70170_p.func_217357_a(ItemEntity.class, sheep.func_174813_aQ().func_186662_g(3));
        assertFalse(drops.isEmpty());
        // ItemStack.toString gives count and item, so every drop must be exactly four string.
        drops.forEach(drop -> assertEquals("4 string", drop.func_92059_d().toString()));
        // Shearing costs 1 wear.
        assertEquals(1, player.func_184614_ca().func_77952_i());
        // Cleaver: now and then a hit corrodes and lifts the target, at 9 more wear; never player on player.
        ZombieEntity zombie = spawn(EntityType.field_200725_aD, player);
        ServerPlayerEntity other = player();
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(ModItems.CLEAVER_SWORD.get()));
        // Health is reset after each of the 100 hits; each hit costs 1 wear, 100 in all.
        for (int i = 0; i < 100; i++, other.func_70606_j(20)) hit(player, other);
        assertFalse(other.func_70644_a(ModEffects.CORROSION.get()));
        assertEquals(100, player.func_184614_ca().func_77952_i());
        // The zombie gets an armour piece first, for the corrosion wear check below.
        zombie.func_184201_a(EquipmentSlotType.CHEST, new ItemStack(Items.field_151023_V));
        // Up to 400 hits until corrosion shows; health is reset after each one.
        for (int i = 0; i < 400 && !zombie.func_70644_a(ModEffects.CORROSION.get()); i++, zombie.func_70606_j(20)) hit(player, zombie);
        // The hit that corrodes also lifts the zombie: vertical motion at least 0.6.
        assertTrue(zombie.func_213322_ci().field_72448_b >= 0.6 - 1e-6);
        // Corrosion wears the armour it finds.
        int worn = zombie.func_184582_a(EquipmentSlotType.CHEST).func_77952_i();
        TestGame.tick(40);
        assertTrue(zombie.func_184582_a(EquipmentSlotType.CHEST).func_77952_i() > worn);
        // Thyrsus: a cow falls in love, a wolf is tamed, 6 wear each; now and then a hit nauseates (6 more wear).
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(ModItems.THYRSUS.get()));
        CowEntity cow = spawn(EntityType.field_200796_j, player);
        WolfEntity wolf = spawn(EntityType.field_200724_aC, player);
        player.func_190775_a(cow, Hand.MAIN_HAND);
        player.func_190775_a(wolf, Hand.MAIN_HAND);
        assertTrue(cow.func_70880_s() && wolf.func_70909_n());
        // 6 for the cow plus 6 for the wolf.
        assertEquals(12, player.func_184614_ca().func_77952_i());
        for (int i = 0; i < 200 && !zombie.func_70644_a(field_76431_k); i++, zombie.func_70606_j(20)) {
            // Wear reset to 0 before each hit, so the final value counts only the nauseating hit.
            player.func_184614_ca().func_196085_b(0);
            hit(player, zombie);
        }
        // 1 for that hit plus 6 for the nausea = 7.
        assertEquals(7, player.func_184614_ca().func_77952_i());
    }

    @Test
    void caduceusSummonsFeuerwurmsAndRescuesFromDeath() {
        ServerPlayerEntity player = player();
        ServerWorld world = player.func_71121_q();
        // Three blocks east of the player and one down, made stone so there is a surface to click.
        BlockPos ground = player.func_233580_cy_().func_177967_a(Direction.EAST, 3).func_177977_b();
        world.func_175656_a(ground, Blocks.field_150348_b.func_176223_P());
        // Clicks the top face at the block's centre.
        BlockRayTraceResult click = new BlockRayTraceResult(Vector3d.func_237489_a_(ground), Direction.UP, ground, false);
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(ModItems.CADUCEUS.get()));
        ((ServerWorldInfo) world.func_72912_H()).func_230409_a_(Difficulty.PEACEFUL);
        player.field_71134_c.func_219441_a(player, world, player.func_184614_ca(), Hand.MAIN_HAND, click);
        // On peaceful the caduceus answers with a message instead of summoning.
        assertEquals("item.fenlelin.caduceus.peaceful", ((TranslationTextComponent) player.getMessages().get(player.getMessages().size() - 1)).func_150268_i());
        ((ServerWorldInfo) world.func_72912_H()).func_230409_a_(Difficulty.NORMAL);
        player.field_71134_c.func_219441_a(player, world, player.func_184614_ca(), Hand.MAIN_HAND, click);
        // On normal difficulty at least one feuerwurm appears within 5 blocks of the clicked
        // block.
        assertFalse(world.func_217357_a(FeuerwurmEntity.class, new AxisAlignedBB(ground).func_186662_g(5)).isEmpty());
        assertEquals(1, player.func_184614_ca().func_77952_i());
        // A summon costs 1 wear and puts the caduceus on cooldown.
        assertTrue(player.func_184811_cZ().func_185141_a(ModItems.CADUCEUS.get()));
        // Rescue: a lethal hit leaves 8 health and regeneration, at 16 wear.
        hurt(player, DamageSource.field_76380_i, 100);
        assertEquals(8, player.func_110143_aJ(), 1e-4);
        assertTrue(player.func_70644_a(field_76428_l));
        // 1 from the summon plus 16 for the rescue = 17.
        assertEquals(17, player.func_184614_ca().func_77952_i());
    }

    @Test
    void leonardsWandThrowsItsPotionWhileCharged() {
        ServerPlayerEntity player = player();
        // A potion with one effect lasting 100 ticks, loaded into the wand below.
        ItemStack potion = PotionUtils.func_185184_a(new ItemStack(Items.field_151068_bn), Arrays.asList(new EffectInstance(field_76428_l, 100)));
        use(player, LeonardsWandItem.charge(new ItemStack(ModItems.LEONARDS_WAND.get()), potion));
        assertEquals(7, LeonardsWandItem.charges(player.func_184614_ca()));
        assertEquals(1, player.func_184614_ca().func_77952_i());
        // The throw costs 1 wear and leaves a potion entity within 3 blocks.
        assertFalse(player.func_71121_q().func_217357_a(PotionEntity.class, player.func_174813_aQ().func_186662_g(3)).isEmpty());
        // Cooling down, then uncharged: nothing thrown.
        use(player, player.func_184614_ca());
        // Using it again right away throws nothing: the charges stay at 7.
        assertEquals(7, LeonardsWandItem.charges(player.func_184614_ca()));
        TestGame.tick(11);
        use(player, new ItemStack(ModItems.LEONARDS_WAND.get()));
        // An uncharged wand takes no wear when used.
        assertEquals(0, player.func_184614_ca().func_77952_i());
    }

    static ItemStack consume(ServerPlayerEntity player, ItemStack food) {
        use(player, food);
        // 40 ticks is enough for the eating or drinking to finish before the held item is read.
        TestGame.tick(40);
        return player.func_184614_ca();
    }

    @Test
    void bloodBottleBottledFoodsAndGrotesqueStew() {
        ServerPlayerEntity player = player();
        // Food level 5, so each gain below can be read as an absolute level.
        player.func_71024_bL().func_75114_a(5);
        assertEquals(Items.field_151069_bo, consume(player, new ItemStack(ModItems.BOTTLE_OF_BLOOD.get())).func_77973_b());
        // 5 + 3 = 8, and an empty glass bottle is left in the hand.
        assertEquals(8, player.func_71024_bL().func_75116_a());
        assertTrue(player.func_70644_a(field_76420_g));
        // Two jellies: the bottle goes to the inventory while one is left.
        assertEquals(1, consume(player, new ItemStack(ModItems.ELDERBERRY_JELLY.get(), 2)).func_190916_E());
        // 8 + 5 = 13.
        assertEquals(13, player.func_71024_bL().func_75116_a());
        assertTrue(player.field_71071_by.func_70431_c(new ItemStack(Items.field_151069_bo)));
        // The stew is eaten even when full: five effects at level IV and a bowl.
        player.func_71024_bL().func_75114_a(20);
        assertEquals(Items.field_151054_z, consume(player, new ItemStack(ModItems.STEW_OF_THE_GROTESQUE.get())).func_77973_b());
        for (Effect effect : new Effect[] {field_76431_k, field_76437_t, field_76419_f, field_76438_s, field_76436_u})
            assertEquals(3, player.func_70660_b(effect).func_76458_c());
    }

    @Test
    void legacyDyeColoursASheepAndMagicProtectionCutsMagicDamage() {
        ServerPlayerEntity player = player();
        SheepEntity sheep = spawn(EntityType.field_200737_ac, player);
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(ModItems.INK_CAP_DYE.get(), 2));
        player.func_190775_a(sheep, Hand.MAIN_HAND);
        // One dye turns the sheep blue, and one of the two dyes is used.
        assertEquals(DyeColor.BLUE, sheep.func_175509_cj());
        assertEquals(1, player.func_184614_ca().func_190916_E());
        // Magic protection IV: the hurt handler's 4/75, then the enchantment's own protection 4 (of 25).
        ItemStack chest = new ItemStack(Items.field_151027_R);
        chest.func_77966_a(ModEnchantments.MAGIC_PROTECTION.get(), 4);
        player.func_184201_a(EquipmentSlotType.CHEST, chest);
        // 10 * (1 - 4/75) * (1 - 4/25) = 10 * 0.9467 * 0.84 ≈ 7.952.
        assertEquals(10F * (1 - 4F / 75) * (1 - 4F / 25), hurt(player, DamageSource.field_76376_m, 10), 1e-3);
        // This damage source is not reduced at all: the full 10 lands.
        assertEquals(10F, hurt(player, DamageSource.field_76380_i, 10), 1e-3);
    }
}
