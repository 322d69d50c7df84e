/*
 * Checks the mod's creatures on one shared server overworld by driving real game calls: spawn eggs
 * used by fake players, held-item interaction, damage, lightning, ticks, spawn-placement checks
 * and posted Forge events. Helpers spawn a mob at y 64, put an item in a player's main hand,
 * gather item drops, set difficulty, strike lightning and fire a dispenser. Each test works in its
 * own x range, from 0 to about 1400, so that their blocks and mobs stay apart. The world starts at
 * night (18000), and the tests that change the time or the difficulty set them back to 18000 and
 * NORMAL.
 */
package com.fenlelin;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.entity.*;
import com.fenlelin.item.MetalArrowItem;
import com.fenlelin.registry.*;

import net.minecraft.block.*;
import net.minecraft.dispenser.IBlockSource;
import net.minecraft.entity.*;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.*;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.*;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.structure.*;
import net.minecraft.world.server.ServerBossInfo;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.ServerWorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.AnimalTameEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

/** The twenty creatures: eggs, saving, loot, taming, milking, feathers, bites, spectral summons, spawn rules, metal arrows, Baphomet and Leonard. */
class CreaturesTest {
    static ServerWorld world;

    @BeforeAll
    static void start() {
        TestGame.server();
        world = TestGame.overworld();
        // Night is the baseline for the owl spawn check and the daylight fading check; tests that
        // switch to day (6000) restore 18000 afterwards.
        world.func_241114_a_(18000);
        // Another mod cancels every taming by a player named "Refused".
        MinecraftForge.EVENT_BUS.addListener((AnimalTameEvent e) -> e.setCanceled(e.getTamer().func_200200_C_().getString().equals("Refused")));
    }

    /**
     * Creates the mob, places it at y 64 with zero rotation, runs its spawn-egg setup with the
     * local difficulty at its own position, then adds it to the world; y 64 is the height where
     * the tests put their floors and players.
     */
    static <T extends MobEntity> T spawn(EntityType<T> type, double x, double z) {
        T mob = type.func_200721_a(world);
        mob.func_70012_b(x, 64, z, 0, 0);
        mob.func_213386_a(world, world.func_175649_E(mob.func_233580_cy_()), SpawnReason.SPAWN_EGG, null, null);
        world.func_217376_c(mob);
        return mob;
    }

    static ActionResultType feed(ServerPlayerEntity player, Entity mob, Item item) {
        // The held stack is only replaced when it holds a different item, so repeated feeding
        // draws down one stack of 64 and the number of items used can be read from what is left.
        if (player.func_184614_ca().func_77973_b() != item) player.func_184611_a(Hand.MAIN_HAND, new ItemStack(item, 64));
        return player.func_190775_a(mob, Hand.MAIN_HAND);
    }

    static List<Item> drops(Entity near) {
        // Collects the item type of every item entity within 2 blocks of the entity's box, so
        // drops from a neighbouring test at least 20 blocks away are not picked up.
        return world.func_217357_a(ItemEntity.class, near.func_174813_aQ().func_186662_g(2)).stream().map(i -> i.func_92059_d().func_77973_b()).collect(Collectors.toList());
    }

    static void difficulty(Difficulty value) {
        ((ServerWorldInfo) world.func_72912_H()).func_230409_a_(value);
    }

    /**
     * Item ids from the game's witch loot; a cambion passes if any one of them drops.
     */
    static final List<String> WITCH_LOOT = List.of("glowstone_dust", "sugar", "redstone", "spider_eye", "glass_bottle", "gunpowder", "stick");

    @Test
    void eggsHatchEveryCreatureThatSavesAndDropsItsLoot() {
        // The shadow person is spectral from birth; the cambion draws on the game's witch table.
        String[] loot = ("lizard=fenlelin:lizard_leg toad=fenlelin:toe_of_frog owl=minecraft:feather raven=fenlelin:ravens_feather snake=fenlelin:adders_fork "
                + "feuerwurm=minecraft:blaze_powder hellhound=minecraft:bone shadow_person= bafometyr=minecraft:rotten_flesh demon=minecraft:blaze_rod "
                + "demoness=minecraft:blaze_rod baphomet=minecraft:blaze_rod leonard=minecraft:blaze_rod cleaver=minecraft:rotten_flesh ghost=fenlelin:ectoplasm "
                + "imp=minecraft:blaze_powder druden=minecraft:stick werewolf=minecraft:bone cambion=witch black_dog=minecraft:bone").split(" ");
        for (int i = 0; i < loot.length; i++) {
            // The limit of 2 keeps the empty text after "shadow_person=": a plain split("=") would
            // drop it and leave an array of length 1, so index 1 would throw.
            String id = loot[i].split("=")[0], item = loot[i].split("=", 2)[1];
            // Each creature gets its own stone floor block 20 blocks apart, and the player stands
            // on the same column 4 blocks away in z.
            BlockPos floor = new BlockPos(1000 + 20 * i, 63, 0);
            world.func_175656_a(floor, Blocks.field_150348_b.func_176223_P());
            ServerPlayerEntity player = TestGame.player("Egg" + i, floor.func_177958_n() + 0.5, 64, 4.5);
            ItemStack egg = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("fenlelin", id + "_spawn_egg")));
            player.func_184611_a(Hand.MAIN_HAND, egg);
            // Uses the egg on the top face of the floor block, as a click would, so the mob
            // hatches above it; exactly one mob must then be within 2 blocks.
            player.field_71134_c.func_219441_a(player, world, egg, Hand.MAIN_HAND, new BlockRayTraceResult(Vector3d.func_237489_a_(floor), Direction.UP, floor, false));
            List<MobEntity> mobs = world.func_217357_a(MobEntity.class, new AxisAlignedBB(floor).func_186662_g(2));
            assertEquals(1, mobs.size(), id);
            MobEntity mob = mobs.get(0);
            assertEquals(id, mob.func_200600_R().getRegistryName().func_110623_a());
            // After two ticks the mob is saved, loaded into a fresh entity of the same type and
            // saved again; the tags must match except for Attributes, which are removed from both
            // before comparing.
            TestGame.tick(2);
            CompoundNBT saved = mob.func_189511_e(new CompoundNBT());
            Entity loaded = mob.func_200600_R().func_200721_a(world);
            loaded.func_70020_e(saved);
            CompoundNBT again = loaded.func_189511_e(new CompoundNBT());
            saved.func_82580_o("Attributes");
            again.func_82580_o("Attributes");
            assertEquals(saved, again, id);
            // A 5000-point attack from the player kills any of these mobs, and only then are the
            // drops near its body checked.
            mob.func_70097_a(DamageSource.func_76365_a(player), 5000);
            assertFalse(mob.func_70089_S(), id);
            if (item.equals("witch")) assertTrue(drops(mob).stream().anyMatch(d -> WITCH_LOOT.contains(d.getRegistryName().func_110623_a())), id + " " + drops(mob));
            else if (!item.isEmpty()) assertTrue(drops(mob).contains(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item))), id + " " + drops(mob));
        }
    }

    @Test
    void aToadIsTamedWithASpiderEyeSitsOnCommandAndBreeds() {
        ServerPlayerEntity refused = TestGame.player("Refused", 0.5, 64, 1.5), owner = TestGame.player("Keeper", 10.5, 64, 1.5);
        ToadEntity stubborn = spawn(ModCreatures.TOAD.get(), 0.5, 0.5);
        // Forty feeds from the player whose taming the listener cancels every time.
        for (int i = 0; i < 40; i++) feed(refused, stubborn, Items.field_151070_bp);
        assertFalse(stubborn.func_70909_n());
        // Each of the 40 feeds still used one item although every tame was cancelled: 64 - 40 =
        // 24.
        assertEquals(24, refused.func_184614_ca().func_190916_E());
        ToadEntity toad = spawn(ModCreatures.TOAD.get(), 10.5, 0.5), mate = spawn(ModCreatures.TOAD.get(), 11.5, 0.5);
        for (ToadEntity each : new ToadEntity[] {toad, mate}) {
            // Taming can fail on a given feed, so each toad is fed up to 100 times until it is
            // tamed.
            for (int i = 0; i < 100 && !each.func_70909_n(); i++) feed(owner, each, Items.field_151070_bp);
            assertTrue(each.func_152114_e(owner));
            // A tamed toad has a maximum health of 20, which the health check after the blow below
            // starts from.
            assertEquals(20, each.func_110138_aP());
        }
        // An empty hand orders it to sit; a stranger cannot.
        owner.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
        // The owner's empty hand gives CONSUME and the toad sits, while the stranger gets PASS.
        assertEquals(ActionResultType.CONSUME, owner.func_190775_a(toad, Hand.MAIN_HAND));
        assertTrue(toad.func_233685_eM_());
        assertEquals(ActionResultType.PASS, refused.func_190775_a(toad, Hand.MAIN_HAND));
        // Any blow makes it stand; a creature's blow is halved, rounding up.
        assertTrue(toad.func_70097_a(DamageSource.func_76358_a(spawn(EntityType.field_200725_aD, 14.5, 0.5)), 5));
        // A zombie's blow of 5, halved and rounded up, costs 3: 20 - 3 = 17.
        assertEquals(17, toad.func_110143_aJ());
        assertFalse(toad.func_233685_eM_());
        // Fermented spider eyes bring the tamed pair into love; the young take a parent's skin.
        for (ToadEntity each : new ToadEntity[] {toad, mate}) feed(owner, each, Items.field_151071_bq);
        assertTrue(toad.func_70878_b(mate));
        // The stubborn toad was never tamed or fed the love food, so it cannot mate with the toad.
        assertFalse(toad.func_70878_b(stubborn));
        // The child made from the toad and its mate must carry the skin of one of its parents.
        int skin = ((ToadEntity) toad.func_241840_a(world, mate)).skin();
        assertTrue(skin == toad.skin() || skin == mate.skin());
    }

    @Test
    void aSnakeGivesVenomThenBitesAndLightningMakesItAFeuerwurm() {
        ServerPlayerEntity player = TestGame.player("Milker", 30.5, 64, 1.5);
        SnakeEntity snake = spawn(ModCreatures.SNAKE.get(), 30.5, 0.5);
        // Each try hands over a fresh single item that must be consumed; the loop stops once the
        // held item has become snake venom, so several tries may be needed, up to 50.
        for (int i = 0; i < 50 && player.func_184614_ca().func_77973_b() != ModItems.SNAKE_VENOM.get(); i++) {
            player.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151069_bo));
            assertEquals(ActionResultType.CONSUME, player.func_190775_a(snake, Hand.MAIN_HAND));
        }
        assertEquals(ModItems.SNAKE_VENOM.get(), player.func_184614_ca().func_77973_b());
        // Milked again before it recovers, it turns on the milker.
        snake.func_70624_b(null);
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151069_bo));
        player.func_190775_a(snake, Hand.MAIN_HAND);
        // The held item is left as it was, so no venom was given this time.
        assertEquals(Items.field_151069_bo, player.func_184614_ca().func_77973_b());
        assertSame(player, snake.func_70638_az());
        // Lightning on peaceful leaves the snake; otherwise a feuerwurm with its name takes its place.
        snake.func_200203_b(new TranslationTextComponent("Sly"));
        difficulty(Difficulty.PEACEFUL);
        strike(snake);
        assertTrue(snake.func_70089_S());
        difficulty(Difficulty.NORMAL);
        strike(snake);
        // The snake is marked removed and a feuerwurm found within 1 block of its box carries over
        // the custom name "Sly".
        assertTrue(snake.field_70128_L);
        List<FeuerwurmEntity> worms = world.func_217357_a(FeuerwurmEntity.class, snake.func_174813_aQ().func_186662_g(1));
        assertEquals("Sly", worms.get(0).func_200201_e().getString());
    }

    static void strike(Entity at) {
        // Spawns a lightning bolt at the entity's exact position and ticks twice, so the bolt has
        // struck before the caller checks the result.
        LightningBoltEntity bolt = EntityType.field_200728_aG.func_200721_a(world);
        bolt.func_70107_b(at.func_226277_ct_(), at.func_226278_cu_(), at.func_226281_cx_());
        world.func_217376_c(bolt);
        TestGame.tick(2);
    }

    @Test
    void birdsAreTamedByTheirFoodAndCutForFeathers() {
        ServerPlayerEntity player = TestGame.player("Falconer", 50.5, 64, 1.5);
        LegacyBirdEntity raven = spawn(ModCreatures.RAVEN.get(), 50.5, 0.5), owl = spawn(ModCreatures.OWL.get(), 52.5, 0.5);
        // Each refuses the other's food.
        assertEquals(ActionResultType.PASS, feed(player, raven, Items.field_179558_bo));
        assertEquals(ActionResultType.PASS, feed(player, owl, Items.field_151074_bl));
        // Each bird is fed its own food up to 100 times, until it is tamed.
        for (int i = 0; i < 100 && !raven.func_70909_n(); i++) feed(player, raven, Items.field_151074_bl);
        for (int i = 0; i < 100 && !owl.func_70909_n(); i++) feed(player, owl, Items.field_179558_bo);
        assertTrue(raven.func_152114_e(player) && owl.func_152114_e(player));
        // The same item is breeding food for the raven only.
        assertTrue(raven.func_70877_b(new ItemStack(Items.field_151014_N)) && !owl.func_70877_b(new ItemStack(Items.field_151014_N)));
        // A boline cuts feathers once; they take time to grow back.
        for (LegacyBirdEntity bird : new LegacyBirdEntity[] {raven, owl}) {
            // The first cut drops one feather item within 1 block, a raven's feather from the
            // raven and a plain feather from the owl; that item is then removed so the second cut
            // can be checked alone.
            feed(player, bird, ModItems.BOLINE.get());
            List<ItemEntity> cut = world.func_217357_a(ItemEntity.class, bird.func_174813_aQ().func_186662_g(1));
            assertEquals(bird == raven ? ModItems.RAVENS_FEATHER.get() : Items.field_151008_G, cut.get(0).func_92059_d().func_77973_b());
            cut.get(0).func_70106_y();
            feed(player, bird, ModItems.BOLINE.get());
            // A second cut straight away adds no live item entity, so every item entity still near
            // the bird is one already marked removed.
            assertTrue(world.func_217357_a(ItemEntity.class, bird.func_174813_aQ().func_186662_g(1)).stream().allMatch(e -> e.field_70128_L));
        }
    }

    @Test
    void bitesCarryTheirEffectsAndEachCreatureRefusesItsOwnPoison() {
        // Each row pairs a creature with the effect its attack should give.
        Object[][] bites = {{ModCreatures.TOAD, Effects.field_76421_d}, {ModCreatures.SNAKE, Effects.field_76436_u}, {ModCreatures.FEUERWURM, Effects.field_82731_v},
                {ModCreatures.HELLHOUND, Effects.field_76421_d}, {ModCreatures.IMP, Effects.field_76431_k}, {ModCreatures.DRUDEN, ModEffects.FEAR.get()},
                {ModCreatures.DEMON, Effects.field_76431_k}, {ModCreatures.LEONARD, ModEffects.MAGIC_WEAKNESS.get()}, {ModCreatures.BAPHOMET, Effects.field_76440_q}};
        for (int i = 0; i < bites.length; i++) {
            // The melee goal strikes a target already within reach.
            MobEntity mob = spawn(((RegistryObject<EntityType<? extends MobEntity>>) bites[i][0]).get(), 90 + 20 * i, 0.5);
            // The victim stands one block east of the mob, inside melee reach, so a single tick of
            // the attack goal lands the hit.
            ServerPlayerEntity victim = TestGame.player("Bitten" + i, 91 + 20 * i, 64, 0.5);
            mob.func_70624_b(victim);
            TestGame.tick(1);
            assertTrue(victim.func_70644_a((Effect) bites[i][1]), mob.toString());
            // The imp's hit also sets the victim on fire.
            if (mob instanceof ImpEntity) assertTrue(victim.func_70027_ad());
        }
        // A black dog struck fades from sight.
        LivingEntity dog = spawn(ModCreatures.BLACK_DOG.get(), 320.5, 0.5);
        // Any hit, here 1 point, is enough to make the dog invisible.
        assertTrue(dog.func_70097_a(DamageSource.field_76380_i, 1));
        assertTrue(dog.func_70644_a(Effects.field_76441_p));
        // Toads shrug off slowness, snakes and feuerwurms poison, Leonard any harmful effect.
        assertFalse(spawn(ModCreatures.TOAD.get(), 340.5, 0.5).func_195064_c(new EffectInstance(Effects.field_76421_d, 100)));
        assertFalse(spawn(ModCreatures.SNAKE.get(), 342.5, 0.5).func_195064_c(new EffectInstance(Effects.field_76436_u, 100)));
        assertFalse(spawn(ModCreatures.FEUERWURM.get(), 344.5, 0.5).func_195064_c(new EffectInstance(Effects.field_76436_u, 100)));
        LivingEntity leonard = spawn(ModCreatures.LEONARD.get(), 346.5, 0.5);
        assertFalse(leonard.func_195064_c(new EffectInstance(Effects.field_76437_t, 100)));
        // Leonard accepts this effect, which shows that only harmful effects are refused.
        assertTrue(leonard.func_195064_c(new EffectInstance(Effects.field_76420_g, 100)));
    }

    @Test
    void spectralSummonsExpireLeaveNothingAndJoinTheirSummonersFight() {
        ServerPlayerEntity summoner = TestGame.player("Summoner", 400.5, 64, 4.5);
        FeuerwurmEntity worm = spawn(ModCreatures.FEUERWURM.get(), 400.5, 0.5);
        // Binds the worm to the summoner's UUID, so the summoner itself is then refused as a
        // target and the target stays null.
        worm.summon(summoner.func_110124_au(), 200, 4);
        worm.func_70624_b(summoner);
        assertNull(worm.func_70638_az());
        // Whoever strikes the summoner becomes the worm's prey at its next 60-tick look.
        ZombieEntity zombie = spawn(EntityType.field_200725_aD, 402.5, 6.5);
        // The zombie's hit on the summoner is what the worm's next look, after 60 ticks, picks up
        // as its new prey.
        assertTrue(summoner.func_70097_a(DamageSource.func_76358_a(zombie), 1));
        TestGame.tick(60);
        assertSame(zombie, worm.func_70638_az());
        // Slain, it leaves neither loot nor experience.
        worm.func_70097_a(DamageSource.func_76365_a(summoner), 5000);
        TestGame.tick(1);
        // Nothing dropped: no item entity and no experience orb within 2 blocks of where the worm
        // died.
        assertTrue(world.func_217357_a(Entity.class, worm.func_174813_aQ().func_186662_g(2)).stream().noneMatch(e -> e instanceof ItemEntity || e instanceof ExperienceOrbEntity));
        // A ghost loaded as spectral (as /summon gives it) fades when its time runs out.
        CompoundNBT tag = new CompoundNBT();
        tag.func_74757_a("spectral", true);
        // With 3 ticks of life it is still alive after three ticks and marked removed on the
        // fourth.
        tag.func_74768_a("lifeTimeTick", 3);
        MobEntity ghost = ModCreatures.GHOST.get().func_200721_a(world);
        ghost.func_70020_e(tag);
        ghost.func_70012_b(410.5, 64, 0.5, 0, 0);
        world.func_217376_c(ghost);
        TestGame.tick(3);
        assertTrue(ghost.func_70089_S());
        TestGame.tick(1);
        assertTrue(ghost.field_70128_L);
    }

    @Test
    void waterLavaDaylightAndWardsActOnTheirCreatures() {
        // Water at the toad's and the hellhound's positions and lava at the worm's, so each mob
        // spends the 20 ticks in its own liquid.
        for (BlockPos pos : new BlockPos[] {new BlockPos(450, 64, 0), new BlockPos(450, 64, 8)}) world.func_175656_a(pos, Blocks.field_150355_j.func_176223_P());
        world.func_175656_a(new BlockPos(454, 64, 0), Blocks.field_150353_l.func_176223_P());
        ToadEntity toad = spawn(ModCreatures.TOAD.get(), 450.5, 0.5);
        MobEntity hellhound = spawn(ModCreatures.HELLHOUND.get(), 450.5, 8.5), worm = spawn(ModCreatures.FEUERWURM.get(), 454.5, 0.5);
        // Health is lowered first so that any healing shows: the toad goes from 4 to 5 in water,
        // the worm from 10 to at least 12 in lava, while the hellhound loses health in water.
        toad.func_70606_j(4);
        worm.func_70606_j(10);
        TestGame.tick(20);
        assertEquals(5, toad.func_110143_aJ());
        assertTrue(hellhound.func_110143_aJ() < hellhound.func_110138_aP());
        assertTrue(worm.func_110143_aJ() >= 12);
        // Salt within three columns wards a ghost off its prey.
        MobEntity ghost = spawn(ModCreatures.GHOST.get(), 470.5, 0.5);
        // The salt barrier is placed two columns east of the ghost, inside the three-column ward
        // range, and the ghost's target is cleared within 20 ticks.
        world.func_175656_a(new BlockPos(472, 64, 0), ModBlocks.SALT_BARRIER.get().func_176223_P());
        ghost.func_70624_b(TestGame.player("Haunted", 470.5, 64, 2.5));
        TestGame.tick(20);
        assertNull(ghost.func_70638_az());
        // In clear daylight ghosts and black dogs fade, unless named.
        MobEntity named = spawn(ModCreatures.BLACK_DOG.get(), 480.5, 0.5), dog = spawn(ModCreatures.BLACK_DOG.get(), 484.5, 0.5);
        named.func_200203_b(new TranslationTextComponent("Shuck"));
        // One tick of day (6000) is enough for the unnamed ghost and dog to fade; the time is then
        // set back to 18000 for the tests that follow.
        world.func_241114_a_(6000);
        TestGame.tick(1);
        world.func_241114_a_(18000);
        assertTrue(ghost.field_70128_L && dog.field_70128_L && named.func_70089_S());
    }

    @Test
    void biomesGainTheirCreaturesAndSpawnRulesHoldBackTheRest() {
        assertTrue(spawners("swamp", EntityClassification.CREATURE).containsAll(List.of(ModCreatures.TOAD.get(), ModCreatures.LIZARD.get())));
        assertTrue(spawners("nether_wastes", EntityClassification.MONSTER).containsAll(List.of(ModCreatures.HELLHOUND.get(), ModCreatures.CLEAVER.get())));
        // The hellhound is a nether monster and must not appear in the swamp's monster list.
        assertFalse(spawners("swamp", EntityClassification.MONSTER).contains(ModCreatures.HELLHOUND.get()));
        ServerWorld nether = TestGame.server().func_71218_a(World.field_234919_h_);
        BlockPos pos = new BlockPos(500, 64, 0);
        // Grass under the overworld spot and stone under the same spot in the nether give each
        // check solid ground, so a refusal comes from the rules being tested.
        world.func_175656_a(pos.func_177977_b(), Blocks.field_196658_i.func_176223_P());
        nether.func_175656_a(pos.func_177977_b(), Blocks.field_150348_b.func_176223_P());
        // Owls only at night; fire creatures only where it is ultrawarm; no monster on peaceful.
        assertTrue(canSpawn(ModCreatures.OWL.get(), world, pos));
        world.func_241114_a_(6000);
        // At day the owl is refused while the raven at the same spot is allowed.
        assertFalse(canSpawn(ModCreatures.OWL.get(), world, pos));
        assertTrue(canSpawn(ModCreatures.RAVEN.get(), world, pos));
        // Snakes, given to sandy biomes, spawn on sand as well as on grass.
        BlockPos sand = new BlockPos(504, 64, 0);
        world.func_175656_a(sand.func_177977_b(), Blocks.field_150354_m.func_176223_P());
        assertTrue(spawners("desert", EntityClassification.CREATURE).contains(ModCreatures.SNAKE.get()));
        assertTrue(canSpawn(ModCreatures.SNAKE.get(), world, sand));
        world.func_241114_a_(18000);
        // Back at night the hellhound is still refused in the overworld but allowed on nether
        // stone, matching the ultrawarm rule.
        assertFalse(canSpawn(ModCreatures.HELLHOUND.get(), world, pos));
        assertTrue(canSpawn(ModCreatures.HELLHOUND.get(), nether, pos));
        assertTrue(canSpawn(ModCreatures.GHOST.get(), world, pos));
        difficulty(Difficulty.PEACEFUL);
        assertFalse(canSpawn(ModCreatures.GHOST.get(), world, pos));
        difficulty(Difficulty.NORMAL);
        // Inside a nether fortress's piece the monster pass also offers the fortress creatures.
        StructureStart<?> fortress = new StructureStart<>(Structure.field_236378_n_, 32, 0, new MutableBoundingBox(512, 60, 0, 540, 80, 20), 0, 0L);
        fortress.func_186161_c().add(new StructurePiece(new MutableBoundingBox(512, 60, 0, 530, 80, 20)));
        nether.func_72863_F().func_225313_a(32, 0).func_230344_a_(Structure.field_236378_n_, fortress);
        nether.func_72863_F().func_225313_a(32, 0).func_230343_a_(Structure.field_236378_n_, ChunkPos.func_77272_a(32, 0));
        BlockPos inside = new BlockPos(520, 70, 8);
        List<EntityType<?>> offered = new ArrayList<>();
        // The event is posted up to 20 times until its list is not empty, so a single roll that
        // offers nothing does not fail the check.
        for (int i = 0; i < 20 && offered.isEmpty(); i++) offered = potentialSpawns(nether, inside);
        assertTrue(offered.contains(ModCreatures.CLEAVER.get()), offered.toString());
        // x 535 lies inside the start's bounds but outside its only piece, so nothing is offered
        // there; the same position in the overworld has no fortress at all.
        assertTrue(potentialSpawns(nether, new BlockPos(535, 70, 8)).isEmpty());
        assertTrue(potentialSpawns(world, inside).isEmpty());
    }

    static List<EntityType<?>> spawners(String biome, EntityClassification kind) {
        return WorldGenRegistries.field_243657_i.func_82594_a(new ResourceLocation(biome)).func_242433_b().func_242559_a(kind).stream().map(s -> s.field_242588_c).collect(Collectors.toList());
    }

    static boolean canSpawn(EntityType<?> type, ServerWorld in, BlockPos pos) {
        // Asks the registered placement rule for that type with the NATURAL reason and the world's
        // own random.
        return EntitySpawnPlacementRegistry.func_223515_a(type, in, SpawnReason.NATURAL, pos, in.field_73012_v);
    }

    static List<EntityType<?>> potentialSpawns(ServerWorld in, BlockPos pos) {
        // Posts a monster-spawn event with an empty list at the position, so the result is only
        // what the listeners added.
        WorldEvent.PotentialSpawns event = new WorldEvent.PotentialSpawns(in, EntityClassification.MONSTER, pos, new ArrayList<>());
        MinecraftForge.EVENT_BUS.post(event);
        return event.getList().stream().map(s -> s.field_242588_c).collect(Collectors.toList());
    }

    /** Fires the ammo as the dispenser at (570, 65, 0), facing south, does. */
    static void dispense(ItemStack ammo) {
        BlockPos at = new BlockPos(570, 65, 0);
        // The dispenser block is placed facing south first, so the source's block state below
        // reports that facing.
        world.func_175656_a(at, Blocks.field_150367_z.func_176223_P().func_206870_a(DispenserBlock.field_176441_a, Direction.SOUTH));
        IBlockSource source = new IBlockSource() {
            @Override public double func_82615_a() { return 570.5; }
            @Override public double func_82617_b() { return 65.5; }
            @Override public double func_82616_c() { return 0.5; }
            @Override public BlockPos func_180699_d() { return at; }
            @Override public BlockState func_189992_e() { return world.func_180495_p(at); }
            // No tile entity is given; the dispense behaviour only uses the position, the block
            // state and the world.
            @Override public <T extends TileEntity> T func_150835_j() { return null; }
            @Override public ServerWorld func_197524_h() { return world; }
        };
        ((DispenserBlock) Blocks.field_150367_z).func_149940_a(ammo).dispense(source, ammo);
    }

    @Test
    void metalArrowsStrikeWeakCreaturesHarderFromBowsAndDispensers() {
        // A drawn bow takes its arrow from the ammo item.
        ServerPlayerEntity archer = TestGame.player("Archer", 550.5, 64, 0.5);
        LivingEntity werewolf = spawn(ModCreatures.WEREWOLF.get(), 550.5, 6.5);
        // Ten ticks let the werewolf settle before the shot, so its health is compared from where
        // it stands, 6 blocks south of the archer.
        TestGame.tick(10);
        MetalArrowEntity arrow = (MetalArrowEntity) ((MetalArrowItem) ModItems.SILVER_ARROW.get()).func_200887_a(world, new ItemStack(ModItems.SILVER_ARROW.get()), archer);
        assertFalse(arrow.isColdIron());
        arrow.func_234612_a_(archer, 0, 0, 0, 3.0F, 0);
        world.func_217376_c(arrow);
        TestGame.tick(3);
        assertTrue(arrow.field_70128_L && werewolf.func_110143_aJ() < werewolf.func_110138_aP());
        // From a dispenser, a silver arrow only hurts an imp; cold iron, which demons are weak to, adds 1.5.
        // The arrow's own hit varies with the dispenser's spread, so what it dealt is taken off.
        float[] loss = new float[2], arrowHit = new float[1];
        // Adds up every damage amount whose direct source is a metal arrow, so the arrow's own hit
        // can be taken off the imp's total loss; the sum is reset after each imp.
        MinecraftForge.EVENT_BUS.addListener((LivingDamageEvent e) -> { if (e.getSource().func_76364_f() instanceof MetalArrowEntity) arrowHit[0] += e.getAmount(); });
        ItemStack ammo = ItemStack.field_190927_a;
        for (int i = 0; i < 2; i++) {
            LivingEntity imp = spawn(ModCreatures.IMP.get(), 570.5, 3.0);
            // Raised so the shot meets its body, not the top of its box.
            imp.func_70634_a(570.5, 64.8, 3.0);
            ammo = new ItemStack(i == 0 ? ModItems.SILVER_ARROW.get() : ModItems.COLD_IRON_ARROW.get(), 10);
            // A dispenser spreads its shots: fire until one lands, each shot taking one arrow.
            int shots = 0;
            // Up to 9 shots while the imp is at full health; each shot must take one arrow, so
            // after n shots 10 - n are left.
            while (shots < 9 && imp.func_110143_aJ() == imp.func_110138_aP()) {
                dispense(ammo);
                TestGame.tick(4);
                assertEquals(10 - ++shots, ammo.func_190916_E());
            }
            assertTrue(arrowHit[0] > 0);
            // The extra loss beyond the arrow's own hit: 0 for silver, since the imp is not weak
            // to it, and 1.5 for cold iron.
            loss[i] = imp.func_110138_aP() - imp.func_110143_aJ() - arrowHit[0];
            arrowHit[0] = 0;
            imp.func_70106_y();
        }
        assertEquals(0F, loss[0], 0.01F);
        assertEquals(1.5F, loss[1], 0.01F);
        // A dispensed arrow stuck in a wall is picked up as what it was.
        // A dispenser spreads its shots, so the wall is wide enough for any of them.
        for (BlockPos wall : BlockPos.func_191531_b(566, 61, 6, 574, 69, 6)) world.func_175656_a(wall, Blocks.field_150348_b.func_176223_P());
        // The stack left from the last loop pass is cold iron, so the arrow stuck in the wall is
        // cold iron.
        dispense(ammo);
        TestGame.tick(10);
        MetalArrowEntity stuck = world.func_217357_a(MetalArrowEntity.class, new AxisAlignedBB(566, 60, 0, 575, 70, 8)).get(0);
        // The picker is put at the arrow's exact position, so one tick is enough for the pickup;
        // the arrow must then be gone and a cold iron arrow must be in the inventory.
        ServerPlayerEntity picker = TestGame.player("Picker", stuck.func_226277_ct_(), stuck.func_226278_cu_(), stuck.func_226281_cx_());
        TestGame.tick(1);
        assertTrue(stuck.field_70128_L && picker.field_71071_by.func_70431_c(new ItemStack(ModItems.COLD_IRON_ARROW.get())));
    }

    static ServerBossInfo bossBar(MobEntity demon) throws ReflectiveOperationException {
        // Reads the private "boss" field of GreaterDemonEntity by reflection, since it has no
        // accessor.
        Field bar = GreaterDemonEntity.class.getDeclaredField("boss");
        bar.setAccessible(true);
        return (ServerBossInfo) bar.get(demon);
    }

    @Test
    void baphometGrantsPledgedWitchesAPactAndLeonardAStew() throws ReflectiveOperationException {
        ServerPlayerEntity witch = TestGame.player("Pledged", 600.5, 64, 3.5);
        MobEntity baphomet = spawn(ModCreatures.BAPHOMET.get(), 600.5, 0.5);
        // Its boss bar lists the players within its tracking range (8 chunks), until they pledge to it.
        ServerPlayerEntity far = TestGame.player("Faraway", 740.5, 64, 0.5);
        TestGame.tick(1);
        assertTrue(bossBar(baphomet).func_186757_c().contains(witch));
        assertFalse(bossBar(baphomet).func_186757_c().contains(far));
        // Refused while unpledged, then below six levels; granted once; refused while the contract lasts.
        String[] said = {"notpledged", "lowlevel", "getcontract", "alreadyhascontract"};
        // Levels before and after each try: only the grant at step 2 costs anything, 8 - 6 = 2,
        // while the refusals leave the levels unchanged.
        int[] levels = {8, 5, 8, 8}, after = {8, 5, 2, 8};
        for (int i = 0; i < 4; i++) {
            // The pledge is added just before the second try, so the first try is the unpledged
            // refusal.
            if (i == 1) TestGame.command("pledge Pledged add baphomet");
            witch.field_71068_ca = levels[i];
            assertEquals(ActionResultType.CONSUME, witch.func_190775_a(baphomet, Hand.MAIN_HAND));
            // The last message the player received must carry the translation key for that step.
            assertEquals("baphomet.fenlelin." + said[i], ((TranslationTextComponent) witch.getMessages().get(witch.getMessages().size() - 1)).func_150268_i());
            assertEquals(after[i], witch.field_71068_ca);
        }
        TestGame.tick(1);
        // Once the pact is granted the witch is no longer listed on the boss bar.
        assertFalse(bossBar(baphomet).func_186757_c().contains(witch));
        // Exactly one of the contract kinds has time remaining on the witch.
        assertEquals(1, BaphometRules.CONTRACTS.stream().filter(k -> PlayerCurses.read(witch).remaining(k) > 0).count());
        baphomet.func_70106_y();
        // Leonard fills a bowl with his stew for his own pledged, once a day.
        MobEntity leonard = spawn(ModCreatures.LEONARD.get(), 610.5, 0.5);
        witch.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151054_z, 3));
        witch.func_190775_a(leonard, Hand.MAIN_HAND);
        // Before the pledge Leonard takes nothing, so all 3 items are still held.
        assertEquals(3, witch.func_184614_ca().func_190916_E());
        TestGame.command("pledge Pledged add leonard");
        assertEquals(ActionResultType.SUCCESS, witch.func_190775_a(leonard, Hand.MAIN_HAND));
        assertTrue(witch.field_71071_by.func_70431_c(new ItemStack(ModItems.STEW_OF_THE_GROTESQUE.get())));
        witch.func_190775_a(leonard, Hand.MAIN_HAND);
        // The second try on the same day takes no item, so one of the three was used: 2 remain.
        assertEquals(2, witch.func_184614_ca().func_190916_E());
        // The saved timer is 24000 after the stew has been given.
        assertEquals(24000, leonard.func_189511_e(new CompoundNBT()).func_74762_e("timer"));
        leonard.func_70106_y();
    }
}
