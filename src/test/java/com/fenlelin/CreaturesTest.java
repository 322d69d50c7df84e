package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.entity.BaphometRules;
import com.fenlelin.entity.FeuerwurmEntity;
import com.fenlelin.entity.LegacyBirdEntity;
import com.fenlelin.entity.MetalArrowEntity;
import com.fenlelin.entity.SnakeEntity;
import com.fenlelin.entity.ToadEntity;
import com.fenlelin.item.MetalArrowItem;
import com.fenlelin.registry.ModCreatures;
import com.fenlelin.registry.ModEffects;
import com.fenlelin.registry.ModItems;

import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySpawnPlacementRegistry;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.ServerWorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.AnimalTameEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** The twenty creatures: spawn eggs, loot, taming, milking, feathers, bites, spectral summons, spawn rules, metal arrows, Baphomet and Leonard. */
class CreaturesTest {
    static ServerWorld world;

    @BeforeAll
    static void start() {
        TestGame.server();
        world = TestGame.overworld();
        world.func_241114_a_(18000);
        // A tamer named "Refused" has every tame event cancelled by another mod.
        MinecraftForge.EVENT_BUS.addListener((AnimalTameEvent e) -> { if (e.getTamer().func_200200_C_().getString().equals("Refused")) e.setCanceled(true); });
    }

    static <T extends MobEntity> T spawn(EntityType<T> type, ServerWorld in, double x, double z) {
        T mob = type.func_200721_a(in);
        mob.func_70012_b(x, 64, z, 0, 0);
        mob.func_213386_a(in, in.func_175649_E(mob.func_233580_cy_()), SpawnReason.SPAWN_EGG, null, null);
        in.func_217376_c(mob);
        return mob;
    }

    static ActionResultType feed(ServerPlayerEntity player, Entity mob, Item item) {
        if (player.func_184614_ca().func_77973_b() != item) player.func_184611_a(Hand.MAIN_HAND, new ItemStack(item, 64));
        return player.func_190775_a(mob, Hand.MAIN_HAND);
    }

    static List<Item> drops(Entity near) {
        return world.func_217357_a(ItemEntity.class, near.func_174813_aQ().func_186662_g(2)).stream().map(i -> i.func_92059_d().func_77973_b()).collect(Collectors.toList());
    }

    @Test
    void eggsHatchEveryCreatureThatSavesAndDropsItsLoot() {
        Map<String, String> loot = new LinkedHashMap<>();
        for (String pair : ("lizard=fenlelin:lizard_leg toad=fenlelin:toe_of_frog owl=minecraft:feather raven=fenlelin:ravens_feather snake=fenlelin:adders_fork "
                + "feuerwurm=minecraft:blaze_powder hellhound=minecraft:bone shadow_person= bafometyr=minecraft:rotten_flesh demon=minecraft:blaze_rod "
                + "demoness=minecraft:blaze_rod baphomet=minecraft:blaze_rod leonard=minecraft:blaze_rod cleaver=minecraft:rotten_flesh ghost=fenlelin:ectoplasm "
                + "imp=minecraft:blaze_powder druden=minecraft:stick werewolf=minecraft:bone cambion= black_dog=minecraft:bone").split(" "))
            loot.put(pair.split("=")[0], pair.split("=", 2)[1]);
        int x = 1000;
        for (Map.Entry<String, String> creature : loot.entrySet()) {
            BlockPos floor = new BlockPos(x += 20, 63, 0);
            world.func_175656_a(floor, Blocks.field_150348_b.func_176223_P());
            ServerPlayerEntity player = TestGame.player("Egg" + x, x + 0.5, 64, 4.5);
            ItemStack egg = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("fenlelin", creature.getKey() + "_spawn_egg")));
            player.func_184611_a(Hand.MAIN_HAND, egg);
            player.field_71134_c.func_219441_a(player, world, egg, Hand.MAIN_HAND, new BlockRayTraceResult(Vector3d.func_237489_a_(floor), Direction.UP, floor, false));
            List<MobEntity> mobs = world.func_217357_a(MobEntity.class, new AxisAlignedBB(floor).func_186662_g(2));
            assertEquals(1, mobs.size(), creature.getKey());
            MobEntity mob = mobs.get(0);
            assertEquals(creature.getKey(), mob.func_200600_R().getRegistryName().func_110623_a());
            TestGame.tick(2);
            assertTrue(mob.func_70089_S(), creature.getKey());
            CompoundNBT saved = mob.func_189511_e(new CompoundNBT());
            Entity loaded = mob.func_200600_R().func_200721_a(world);
            loaded.func_70020_e(saved);
            CompoundNBT again = loaded.func_189511_e(new CompoundNBT());
            saved.func_82580_o("Attributes");
            again.func_82580_o("Attributes");
            assertEquals(saved, again, creature.getKey());
            mob.func_70097_a(DamageSource.func_76365_a(player), 5000);
            assertFalse(mob.func_70089_S(), creature.getKey());
            List<Item> dropped = drops(mob);
            // The shadow person is spectral from birth and the cambion draws on the game's own witch table.
            if (!creature.getValue().isEmpty()) assertTrue(dropped.contains(ForgeRegistries.ITEMS.getValue(new ResourceLocation(creature.getValue()))), creature.getKey() + " " + dropped);
        }
    }

    @Test
    void aToadIsTamedWithASpiderEyeSitsOnCommandAndBreeds() {
        ServerPlayerEntity refused = TestGame.player("Refused", 0.5, 64, 1.5);
        ToadEntity stubborn = spawn(ModCreatures.TOAD.get(), world, 0.5, 0.5);
        for (int i = 0; i < 40; i++) feed(refused, stubborn, Items.field_151070_bp);
        assertFalse(stubborn.func_70909_n());
        assertEquals(24, refused.func_184614_ca().func_190916_E());
        ServerPlayerEntity owner = TestGame.player("Keeper", 10.5, 64, 1.5);
        ToadEntity[] pair = new ToadEntity[2];
        for (int t = 0; t < 2; t++) {
            pair[t] = spawn(ModCreatures.TOAD.get(), world, 10.5 + t, 0.5);
            for (int i = 0; i < 100 && !pair[t].func_70909_n(); i++) feed(owner, pair[t], Items.field_151070_bp);
            assertTrue(pair[t].func_152114_e(owner));
            assertEquals(20, pair[t].func_110138_aP());
        }
        ToadEntity toad = pair[0];
        // An empty hand orders it to sit and to stand; a stranger cannot.
        owner.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
        assertEquals(ActionResultType.CONSUME, owner.func_190775_a(toad, Hand.MAIN_HAND));
        assertTrue(toad.func_233685_eM_());
        assertEquals(ActionResultType.PASS, refused.func_190775_a(toad, Hand.MAIN_HAND));
        // Any blow makes it stand; a blow from a creature is halved, rounding up.
        ZombieEntity zombie = spawn(EntityType.field_200725_aD, world, 14.5, 0.5);
        assertTrue(toad.func_70097_a(DamageSource.func_76358_a(zombie), 5));
        assertEquals(17, toad.func_110143_aJ());
        assertFalse(toad.func_233685_eM_());
        // Fermented spider eyes bring the tamed pair into love, and their young take a parent's skin.
        for (ToadEntity each : pair) feed(owner, each, Items.field_151071_bq);
        assertTrue(toad.func_70878_b(pair[1]));
        ToadEntity child = (ToadEntity) toad.func_241840_a(world, pair[1]);
        assertTrue(child.skin() == toad.skin() || child.skin() == pair[1].skin());
        assertFalse(toad.func_70878_b(stubborn));
    }

    @Test
    void aSnakeGivesVenomThenBitesAndLightningMakesItAFeuerwurm() {
        ServerPlayerEntity player = TestGame.player("Milker", 30.5, 64, 1.5);
        SnakeEntity snake = spawn(ModCreatures.SNAKE.get(), world, 30.5, 0.5);
        int tries = 0;
        do {
            player.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151069_bo));
            assertEquals(ActionResultType.CONSUME, player.func_190775_a(snake, Hand.MAIN_HAND));
        } while (player.func_184614_ca().func_77973_b() == Items.field_151069_bo && ++tries < 50);
        assertEquals(ModItems.SNAKE_VENOM.get(), player.func_184614_ca().func_77973_b());
        // Milked again before it recovers, it turns on the milker.
        snake.func_70624_b(null);
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151069_bo));
        player.func_190775_a(snake, Hand.MAIN_HAND);
        assertEquals(Items.field_151069_bo, player.func_184614_ca().func_77973_b());
        assertSame(player, snake.func_70638_az());
        snake.func_200203_b(new TranslationTextComponent("Sly"));
        // Lightning on peaceful leaves the snake; otherwise a named feuerwurm takes its place.
        ((ServerWorldInfo) world.func_72912_H()).func_230409_a_(Difficulty.PEACEFUL);
        strike(snake);
        assertTrue(snake.func_70089_S());
        ((ServerWorldInfo) world.func_72912_H()).func_230409_a_(Difficulty.NORMAL);
        strike(snake);
        assertTrue(snake.field_70128_L);
        List<FeuerwurmEntity> worms = world.func_217357_a(FeuerwurmEntity.class, snake.func_174813_aQ().func_186662_g(1));
        assertEquals(1, worms.size());
        assertEquals("Sly", worms.get(0).func_200201_e().getString());
    }

    static void strike(Entity at) {
        LightningBoltEntity bolt = EntityType.field_200728_aG.func_200721_a(world);
        bolt.func_70107_b(at.func_226277_ct_(), at.func_226278_cu_(), at.func_226281_cx_());
        world.func_217376_c(bolt);
        TestGame.tick(2);
    }

    @Test
    void birdsAreTamedByTheirFoodAndCutForFeathers() {
        ServerPlayerEntity player = TestGame.player("Falconer", 50.5, 64, 1.5);
        LegacyBirdEntity raven = spawn(ModCreatures.RAVEN.get(), world, 50.5, 0.5);
        LegacyBirdEntity owl = spawn(ModCreatures.OWL.get(), world, 52.5, 0.5);
        // Each bird refuses the other's food.
        assertEquals(ActionResultType.PASS, feed(player, raven, Items.field_179558_bo));
        assertEquals(ActionResultType.PASS, feed(player, owl, Items.field_151074_bl));
        for (int i = 0; i < 100 && !raven.func_70909_n(); i++) feed(player, raven, Items.field_151074_bl);
        for (int i = 0; i < 100 && !owl.func_70909_n(); i++) feed(player, owl, Items.field_179558_bo);
        assertTrue(raven.func_152114_e(player) && owl.func_152114_e(player));
        assertTrue(raven.func_70877_b(new ItemStack(Items.field_151014_N)));
        assertFalse(owl.func_70877_b(new ItemStack(Items.field_151014_N)));
        // A boline cuts 1-3 feathers, then the bird needs time to grow them back.
        for (LegacyBirdEntity bird : new LegacyBirdEntity[] {raven, owl}) {
            feed(player, bird, ModItems.BOLINE.get());
            List<ItemEntity> cut = world.func_217357_a(ItemEntity.class, bird.func_174813_aQ().func_186662_g(1));
            assertEquals(1, cut.size());
            assertEquals(bird == raven ? ModItems.RAVENS_FEATHER.get() : Items.field_151008_G, cut.get(0).func_92059_d().func_77973_b());
            cut.get(0).func_70106_y();
            feed(player, bird, ModItems.BOLINE.get());
            assertTrue(world.func_217357_a(ItemEntity.class, bird.func_174813_aQ().func_186662_g(1)).stream().allMatch(e -> e.field_70128_L));
        }
    }

    @Test
    void bitesCarryTheirEffectsAndEachCreatureRefusesItsOwnPoison() {
        Map<EntityType<? extends MobEntity>, Effect> bites = new LinkedHashMap<>();
        bites.put(ModCreatures.TOAD.get(), Effects.field_76421_d);
        bites.put(ModCreatures.SNAKE.get(), Effects.field_76436_u);
        bites.put(ModCreatures.FEUERWURM.get(), Effects.field_82731_v);
        bites.put(ModCreatures.HELLHOUND.get(), Effects.field_76421_d);
        bites.put(ModCreatures.IMP.get(), Effects.field_76431_k);
        bites.put(ModCreatures.DRUDEN.get(), ModEffects.FEAR.get());
        bites.put(ModCreatures.DEMON.get(), Effects.field_76431_k);
        bites.put(ModCreatures.LEONARD.get(), ModEffects.MAGIC_WEAKNESS.get());
        bites.put(ModCreatures.BAPHOMET.get(), Effects.field_76440_q);
        double x = 70;
        for (Map.Entry<EntityType<? extends MobEntity>, Effect> bite : bites.entrySet()) {
            MobEntity mob = spawn(bite.getKey(), world, x += 20, 0.5);
            ServerPlayerEntity victim = TestGame.player("Bitten" + (int) x, x + 1, 64, 0.5);
            mob.func_70624_b(victim);
            TestGame.tick(1);
            assertTrue(victim.func_70644_a(bite.getValue()), bite.getKey().getRegistryName().toString());
        }
        ServerPlayerEntity victim = TestGame.player("Burnt", 301.0, 64, 0.5);
        MobEntity imp = spawn(ModCreatures.IMP.get(), world, 300.0, 0.5);
        imp.func_70624_b(victim);
        TestGame.tick(1);
        assertTrue(victim.func_70027_ad());
        // A black dog struck fades from sight.
        LivingEntity dog = spawn(ModCreatures.BLACK_DOG.get(), world, 320.5, 0.5);
        assertTrue(dog.func_70097_a(DamageSource.func_76365_a(victim), 1));
        assertTrue(dog.func_70644_a(Effects.field_76441_p));
        // Toads shrug off slowness, snakes and feuerwurms poison, Leonard every harmful effect.
        assertFalse(spawn(ModCreatures.TOAD.get(), world, 340.5, 0.5).func_195064_c(new EffectInstance(Effects.field_76421_d, 100)));
        assertFalse(spawn(ModCreatures.SNAKE.get(), world, 342.5, 0.5).func_195064_c(new EffectInstance(Effects.field_76436_u, 100)));
        assertFalse(spawn(ModCreatures.FEUERWURM.get(), world, 344.5, 0.5).func_195064_c(new EffectInstance(Effects.field_76436_u, 100)));
        LivingEntity leonard = spawn(ModCreatures.LEONARD.get(), world, 346.5, 0.5);
        assertFalse(leonard.func_195064_c(new EffectInstance(Effects.field_76437_t, 100)));
        assertTrue(leonard.func_195064_c(new EffectInstance(Effects.field_76420_g, 100)));
    }
}
