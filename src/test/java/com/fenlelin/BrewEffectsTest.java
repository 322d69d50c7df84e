/*
 * Exercises every brew the way players meet it: splash bottles thrown straight down or dropped
 * onto a mob, a lingering cloud, effects given directly, and damage dealt while they last. One
 * server, world and thrower are set up once for the class and shared by every test. Each test
 * therefore works on its own far-apart patch of floor, from x 1000 up to 6000, so blocks and mobs
 * from one check do not reach another. throwDown and splashAt tick the world after launching so
 * the bottle lands and its handlers run before any assertion. changed then checks that a floor
 * turned only into allowed blocks.
 */
package com.fenlelin;

import static com.fenlelin.registry.ModEffects.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenlelin.potion.CitrinitasRules;
import com.fenlelin.potion.HellworldRules;
import com.fenlelin.registry.ModEffects;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.CropsBlock;
import net.minecraft.entity.AreaEffectCloudEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.passive.PigEntity;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.entity.passive.WolfEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.PotionEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.DyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

/** Every brew effect, reached the way the game reaches it: thrown bottles, clouds, drinking, effect ticks, damage. */
class BrewEffectsTest {
    /**
     * Set once in start and shared by every test in the class.
     */
    static ServerWorld world;
    /**
     * The player is parked at (0.5, 100, 0.5) between throws, away from the floors the tests
     * build.
     */
    static ServerPlayerEntity player;

    /**
     * Runs once before all tests, so every test shares this server, world and player.
     */
    @BeforeAll
    static void start() {
        TestGame.server();
        world = TestGame.overworld();
        player = TestGame.player("Brewer", 0.5, 100, 0.5);
    }

    static final BlockState STONE = Blocks.field_150348_b.func_176223_P();
    static final EntityType<PigEntity> PIG = EntityType.field_200784_X;

    /**
     * A splash bottle with a single effect lasting 1 tick at the given amplifier. The tests check
     * what the splash does, not how long the effect lasts.
     */
    static ItemStack splash(Supplier<Effect> effect, int amplifier) {
        return PotionUtils.func_185184_a(new ItemStack(Items.field_185155_bH), Arrays.asList(new EffectInstance(effect.get(), 1, amplifier)));
    }

    /**
     * 600 ticks is thirty seconds, longer than any test runs after giving the effect.
     */
    static void give(LivingEntity target, Supplier<Effect> effect, int amplifier) {
        target.func_195064_c(new EffectInstance(effect.get(), 600, amplifier));
    }

    /**
     * Fills a square of side 2r + 1 at y 64. For example, r = 4 gives 9 x 9 = 81 blocks.
     */
    static void floor(int x, int z, int r, BlockState state) {
        for (BlockPos p : BlockPos.func_218278_a(new BlockPos(x - r, 64, z - r), new BlockPos(x + r, 64, z + r))) world.func_175656_a(p, state);
    }

    /** The player stands on the floor at (x, 65, z), looks straight down and throws the bottle; the world runs a second. */
    static void throwDown(int x, int z, Supplier<Effect> effect) {
        ItemStack bottle = splash(effect, 0);
        // Stands the player on the y-64 floor, centred on the block.
        player.func_70634_a(x + 0.5, 65, z + 0.5);
        // A pitch of 90 looks straight down, so the bottle falls onto the floor at the player's
        // feet.
        player.field_70125_A = 90;
        player.func_184611_a(Hand.MAIN_HAND, bottle);
        // Uses the bottle as a server-side right-click would, which throws it.
        player.field_71134_c.func_187250_a(player, world, bottle, Hand.MAIN_HAND);
        // A full second lets the bottle land and any queued terrain work run before the caller
        // checks.
        TestGame.tick(20);
        // The splash also reaches the thrower, so its effects and health are reset. The thrower is
        // then sent back up to y 100, clear of the next test's floor.
        fresh(player);
        player.func_70066_B();
        player.func_70634_a(0.5, 100, 0.5);
    }

    /**
     * Brings an entity back to a baseline of no effects and full health before the next damage
     * check. The third line resets a field to 0 for the same purpose.
     */
    static void fresh(LivingEntity target) {
        target.func_195061_cb();
        target.func_70606_j(target.func_110138_aP());
        target.field_70172_ad = 0;
    }

    /** Counts the floor blocks (radius 2) that became the target, and fails on any other change. */
    static int changed(int x, int z, Block source, Block... targets) {
        int n = 0;
        for (BlockPos p : BlockPos.func_218278_a(new BlockPos(x - 2, 64, z - 2), new BlockPos(x + 2, 64, z + 2))) {
            Block now = world.func_180495_p(p).func_177230_c();
            if (now == source) continue;
            assertTrue(Arrays.asList(targets).contains(now), now + " at " + p);
            n++;
        }
        return n;
    }

    static <T extends Entity> T spawn(EntityType<T> type, int x, int z) {
        // Creates the entity, centres it on the block at y 65 (just above a y-64 floor) and adds
        // it to the world.
        T entity = type.func_200721_a(world);
        entity.func_70107_b(x + 0.5, 65, z + 0.5);
        world.func_217376_c(entity);
        return entity;
    }

    /** A splash bottle from the player dropped onto (x, 65, z): a mob standing there is hit directly. */
    static void splashAt(int x, int z, Supplier<Effect> effect, int amplifier) {
        // The player becomes the bottle's owner, which friendship and rage rely on to find the
        // thrower.
        PotionEntity potion = new PotionEntity(world, player);
        potion.func_213884_b(splash(effect, amplifier));
        // Starts 1.5 blocks above the floor, moving down 0.5 per tick, so within the 10 ticks run
        // afterwards it lands on whatever stands at (x, 65, z).
        potion.func_70107_b(x + 0.5, 66.5, z + 0.5);
        potion.func_213317_d(new Vector3d(0, -0.5, 0));
        world.func_217376_c(potion);
        TestGame.tick(10);
    }

    @Test
    void effectsAreRegisteredUnderTheirLowerCaseFieldNames() throws IllegalAccessException {
        // Each public RegistryObject field must resolve to the same effect as the registry entry
        // under fenlelin and the field's lower-case name, for example HOLY_WATER to
        // fenlelin:holy_water.
        for (Field field : ModEffects.class.getFields())
            if (field.getType() == RegistryObject.class) assertSame(((RegistryObject<?>) field.get(null)).get(),
                ForgeRegistries.POTIONS.getValue(new ResourceLocation("fenlelin", field.getName().toLowerCase(Locale.ROOT))), field.getName());
        // Pins exactly 41 effects in the fenlelin namespace, so adding or removing an effect means
        // changing this count.
        assertEquals(41, ForgeRegistries.POTIONS.getKeys().stream().filter(k -> k.func_110624_b().equals("fenlelin")).count());
    }

    @Test
    void queuedTerrainBrewsTurnWhatTheyReachIntoTheirMapping() {
        // Each row holds a brew, the floor block laid for it and the block it must turn that floor
        // into.
        Object[][] cases = {
            {SPORE_CLOUD, Blocks.field_150347_e, Blocks.field_150341_Y},
            {ICEWORLD, Blocks.field_150348_b, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("fenlelin:perpetual_ice"))},
            {DESERTIFICATION, Blocks.field_150348_b, Blocks.field_150322_A},
            {MENDING, Blocks.field_150346_d, Blocks.field_196658_i},
            {BLIGHT, Blocks.field_150346_d, Blocks.field_196660_k},
            {RUIN, Blocks.field_150348_b, Blocks.field_150347_e},
            {RUBEDO, Blocks.field_150354_m, Blocks.field_196611_F},
            {CITRINITAS, Blocks.field_196611_F, Blocks.field_150354_m},
            {HELLWORLD, Blocks.field_150348_b, Blocks.field_150424_aL},
        };
        for (int i = 0; i < cases.length; i++) {
            // Rows sit 40 blocks apart on x, so row 8 is at 1320, and neither their floors nor
            // their splashes overlap.
            int x = 1000 + 40 * i;
            Block source = (Block) cases[i][1], target = (Block) cases[i][2];
            floor(x, 1000, 4, source.func_176223_P());
            @SuppressWarnings("unchecked") Supplier<Effect> effect = (Supplier<Effect>) cases[i][0];
            throwDown(x, 1000, effect);
            // At least one block must change and nothing may turn into anything but the target.
            // The registry name labels a failure.
            assertTrue(changed(x, 1000, source, target) > 0, effect.get().getRegistryName().toString());
        }
        // Iceworld snuffs fire on every visit; Hellworld dries water on every visit.
        floor(2000, 1000, 3, STONE);
        // Fire one block east of the centre, on top of the floor.
        world.func_175656_a(new BlockPos(2001, 65, 1000), Blocks.field_150480_ab.func_176223_P());
        throwDown(2000, 1000, ICEWORLD);
        // Checks only that the fire is gone, not what replaced it.
        assertTrue(world.func_180495_p(new BlockPos(2001, 65, 1000)).func_177230_c() != Blocks.field_150480_ab);
        // Water at y 64 over a stone bed at y 63, so the water rests on solid ground. After the
        // Hellworld throw, a water block one step off the centre must be air.
        floor(2040, 1000, 3, Blocks.field_150355_j.func_176223_P());
        for (BlockPos p : BlockPos.func_218278_a(new BlockPos(2037, 63, 997), new BlockPos(2043, 63, 1003))) world.func_175656_a(p, STONE);
        throwDown(2040, 1000, HELLWORLD);
        assertTrue(world.func_180495_p(new BlockPos(2041, 64, 1001)).func_196958_f());

        // A lingering cloud pulses its terrain where it stands while something living is in it.
        floor(2080, 1000, 4, STONE);
        // The cloud carries a 1-tick Ruin effect owned by the player, and the pig standing in it
        // is the living thing that makes it pulse.
        AreaEffectCloudEntity cloud = new AreaEffectCloudEntity(world, 2080.5, 65, 1000.5);
        cloud.func_184481_a(player);
        cloud.func_184496_a(new EffectInstance(RUIN.get(), 1, 0));
        world.func_217376_c(cloud);
        spawn(PIG, 2080, 1000);
        // Two seconds of pulses, enough for at least one floor block to move along the ruin chain.
        TestGame.tick(40);
        // Each pulse queues the next step of the ruin: stone, cobblestone, gravel, sand.
        assertTrue(changed(2080, 1000, Blocks.field_150348_b, Blocks.field_150347_e, Blocks.field_150351_n, Blocks.field_150354_m) > 0);
        // Saved per world under the brew's name.
        assertNotNull(world.func_217481_x().func_215753_b(() -> null, "fenlelin_ruin_work"));
    }

    @Test
    void immediateTerrainBrewsChangeTheBlocksAroundTheImpact() {
        // Pesticide clears cobweb.
        floor(3000, 1000, 2, STONE);
        // The block placed above the floor must be air after the Pesticide throw.
        world.func_175656_a(new BlockPos(3001, 65, 1000), Blocks.field_196553_aF.func_176223_P());
        throwDown(3000, 1000, PESTICIDE);
        assertTrue(world.func_180495_p(new BlockPos(3001, 65, 1000)).func_196958_f());
        // Arachnophobia spins webs into the free space.
        floor(3040, 1000, 2, STONE);
        throwDown(3040, 1000, ARACHNOPHOBIA);
        // The webs fill free space above the floor, so the block one east of centre at y 65 must
        // become one.
        assertSame(Blocks.field_196553_aF, world.func_180495_p(new BlockPos(3041, 65, 1000)).func_177230_c());
        // Harvest takes ripe wheat and replants it.
        floor(3080, 1000, 2, Blocks.field_150458_ak.func_176223_P());
        BlockPos wheat = new BlockPos(3081, 65, 1000);
        // The ripe crop. After Harvest the same block must be wheat again at age 0, meaning it was
        // replanted rather than removed.
        world.func_175656_a(wheat, ((CropsBlock) Blocks.field_150464_aj).func_185528_e(7));
        throwDown(3080, 1000, HARVEST);
        assertSame(Blocks.field_150464_aj, world.func_180495_p(wheat).func_177230_c());
        assertEquals(0, world.func_180495_p(wheat).func_177229_b(CropsBlock.field_176488_a));
        // Fertility grows young wheat like bone meal, through its own saved queue.
        world.func_175656_a(wheat, Blocks.field_150464_aj.func_176223_P());
        throwDown(3080, 1000, FERTILITY);
        assertTrue(world.func_180495_p(wheat).func_177229_b(CropsBlock.field_176488_a) > 0);
    }

    @Test
    void hellworldAndCitrinitasConvertCreaturesAndArmour() {
        floor(4000, 1000, 2, STONE);
        WolfEntity wolf = spawn(EntityType.field_200724_aC, 4000, 1000);
        // The bottle lands directly on the wolf. The wolf must be gone, and exactly one hellhound
        // must stand within two blocks.
        splashAt(4000, 1000, HELLWORLD, 0);
        assertFalse(wolf.func_70089_S());
        List<Entity> hounds = world.func_175674_a(null, new AxisAlignedBB(new BlockPos(4000, 65, 1000)).func_186662_g(2),
            e -> e.func_200600_R() == ForgeRegistries.ENTITIES.getValue(new ResourceLocation("fenlelin", "hellhound")));
        assertEquals(1, hounds.size());

        floor(4040, 1000, 2, STONE);
        SheepEntity sheep = spawn(EntityType.field_200737_ac, 4040, 1000);
        // The knight stands one block off on z, so only the splash radius reaches it, not a direct
        // hit.
        ServerPlayerEntity knight = TestGame.player("Knight", 4040.5, 65, 1001.5);
        knight.func_184201_a(EquipmentSlotType.CHEST, new ItemStack(Items.field_151027_R));
        splashAt(4040, 1000, CITRINITAS, 0);
        assertEquals(DyeColor.YELLOW, sheep.func_175509_cj());
        ItemStack chest = knight.func_184582_a(EquipmentSlotType.CHEST);
        // The chest piece's display colour must equal yellow's colour value after the splash.
        assertEquals(DyeColor.YELLOW.getColorValue(), chest.func_179543_a("display").func_74762_e("color"));
        // The setup check refuses a missing mapping target.
        HellworldRules.validateMappings(ForgeRegistries.BLOCKS::getValue);
        CitrinitasRules.validateMappings(ForgeRegistries.BLOCKS::getValue);
        assertThrows(IllegalStateException.class, () -> HellworldRules.validateMappings(id -> Blocks.field_150350_a));
        assertThrows(IllegalStateException.class, () -> CitrinitasRules.validateMappings(id -> null));
    }

    @Test
    void instantBrewsActOnTheirTargets() {
        // A 13 x 13 floor holds every mob in this test, each on its own spot.
        floor(5000, 1000, 6, STONE);
        // Holy water burns the undead only.
        LivingEntity zombie = spawn(EntityType.field_200725_aD, 5000, 1000);
        LivingEntity pig = spawn(PIG, 5001, 1000);
        splashAt(5000, 1000, HOLY_WATER, 0);
        // Holy water takes 8 health from the zombie and none from the pig one block away.
        assertEquals(zombie.func_110138_aP() - 8, zombie.func_110143_aJ(), 0.01);
        assertEquals(pig.func_110138_aP(), pig.func_110143_aJ(), 0.01);
        // Wolfsbane hurts canines (the wolf and the tagged black dog), deviant's decomposure witches.
        WolfEntity wolf = spawn(EntityType.field_200724_aC, 5004, 1000);
        @SuppressWarnings("unchecked") EntityType<LivingEntity> blackDog = (EntityType<LivingEntity>) ForgeRegistries.ENTITIES.getValue(new ResourceLocation("fenlelin", "black_dog"));
        LivingEntity dog = spawn(blackDog, 5004, 1000);
        dog.func_200203_b(new net.minecraft.util.text.StringTextComponent("Rex"));
        // Health before the splash, compared below because the test asserts no exact loss for the
        // black dog.
        float dogHealth = dog.func_110143_aJ();
        splashAt(5004, 1000, WOLFSBANE, 0);
        assertEquals(wolf.func_110138_aP() - 8, wolf.func_110143_aJ(), 0.01);
        assertTrue(dog.func_110143_aJ() < dogHealth);
        LivingEntity witch = spawn(EntityType.field_200759_ay, 4996, 1000);
        splashAt(4996, 1000, DEVIANTS_DECOMPOSURE, 0);
        assertTrue(witch.func_110143_aJ() < witch.func_110138_aP());
        // Friendship tames to the thrower; rage turns the target on the thrower.
        WolfEntity pup = spawn(EntityType.field_200724_aC, 5000, 1004);
        splashAt(5000, 1004, FRIENDSHIP, 0);
        // The pup must be tamed, and its owner must be the thrower's UUID.
        assertTrue(pup.func_70909_n());
        assertEquals(player.func_110124_au(), pup.func_184753_b());
        MobEntity angry = spawn(EntityType.field_200725_aD, 5000, 996);
        splashAt(5000, 996, RAGE, 0);
        // The mob checked for the target must be the very same player object that threw the
        // bottle.
        assertSame(player, angry.func_70643_av());
        // Revealing removes invisibility; absence all effects, purification harmful ones, corruption the rest.
        LivingEntity a = spawn(PIG, 4996, 1004);
        a.func_195064_c(new EffectInstance(Effects.field_76441_p, 600));
        a.func_195064_c(new EffectInstance(Effects.field_76436_u, 600));
        a.func_195064_c(new EffectInstance(Effects.field_76424_c, 600));
        splashAt(4996, 1004, REVEALING, 0);
        assertFalse(a.func_70644_a(Effects.field_76441_p));
        // Purification removes the harmful effect but keeps the other one, which corruption then
        // removes.
        splashAt(4996, 1004, PURIFICATION, 0);
        assertFalse(a.func_70644_a(Effects.field_76436_u));
        assertTrue(a.func_70644_a(Effects.field_76424_c));
        splashAt(4996, 1004, CORRUPTION, 0);
        assertFalse(a.func_70644_a(Effects.field_76424_c));
        // Re-adds an effect so Absence has something to take away; the list must then be empty.
        a.func_195064_c(new EffectInstance(Effects.field_76436_u, 600));
        splashAt(4996, 1004, ABSENCE, 0);
        assertTrue(a.func_70651_bq().isEmpty());
        // Sleeping: slowness and blindness IV; a target at 2 health or less dies.
        LivingEntity sleeper = spawn(PIG, 5004, 1004);
        // Both pigs share a spot. The second is set to 2 health, the limit at or under which
        // Sleeping kills.
        LivingEntity weak = spawn(PIG, 5004, 1004);
        weak.func_70606_j(2);
        splashAt(5004, 1004, SLEEPING, 0);
        // Amplifier 3 is level IV, for both slowness and blindness.
        assertEquals(3, sleeper.func_70660_b(Effects.field_76421_d).func_76458_c());
        assertEquals(3, sleeper.func_70660_b(Effects.field_76440_q).func_76458_c());
        assertFalse(weak.func_70089_S());
        // Cursed leaps throw the target up.
        LivingEntity leaper = spawn(PIG, 5004, 996);
        splashAt(5004, 996, CURSED_LEAPS, 0);
        // Vertical speed above 1.0 right after the splash.
        assertTrue(leaper.func_213322_ci().field_72448_b > 1.0);
        // Butterfingers drops what the target holds; disrobing takes worn armour.
        LivingEntity holder = spawn(PIG, 4996, 996);
        holder.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(Items.field_151040_l));
        for (EquipmentSlotType slot : new EquipmentSlotType[] {EquipmentSlotType.FEET, EquipmentSlotType.LEGS, EquipmentSlotType.CHEST, EquipmentSlotType.HEAD})
            holder.func_184201_a(slot, new ItemStack(Items.field_151027_R));
        splashAt(4996, 996, BUTTERFINGERS, 0);
        assertTrue(holder.func_184614_ca().func_190926_b());
        // Thrown at amplifier 100, after which the test expects all four armour pieces off.
        splashAt(4996, 996, DISROBING, 100);
        int worn = 0;
        for (ItemStack s : holder.func_184193_aE()) if (!s.func_190926_b()) worn++;
        assertEquals(0, worn);
        // At least 5 items on the ground: the item dropped by Butterfingers and the four armour
        // pieces.
        assertTrue(world.func_217357_a(ItemEntity.class, new AxisAlignedBB(new BlockPos(4996, 65, 996)).func_186662_g(2)).size() >= 5);
    }

    @Test
    void durationEffectsChangeWhatTheirHandlersChange() {
        floor(6000, 1000, 3, STONE);
        LivingEntity pig = spawn(PIG, 6000, 1000);
        // Magic weakness raises magic damage by 3 per level; magic resistance then divides it.
        give(pig, MAGIC_WEAKNESS, 0);
        pig.func_70097_a(DamageSource.field_76376_m, 2);
        // 2 magic damage plus 3 for level I: 5 health lost.
        assertEquals(pig.func_110138_aP() - 5, pig.func_110143_aJ(), 0.01);
        pig.func_70606_j(pig.func_110138_aP());
        pig.field_70172_ad = 0;
        give(pig, MAGIC_RESISTANCE, 0);
        pig.func_70097_a(DamageSource.field_76376_m, 2);
        // With both effects the loss is (2 + 3) / 2 = 2.5.
        assertEquals(pig.func_110138_aP() - 2.5, pig.func_110143_aJ(), 0.01);
        fresh(pig);
        // Grace halves fall damage only.
        give(pig, GRACE, 0);
        pig.func_70097_a(DamageSource.field_76379_h, 4);
        // A 4-point fall deals 2.
        assertEquals(pig.func_110138_aP() - 2, pig.func_110143_aJ(), 0.01);
        fresh(pig);
        // Shell armour stings a living attacker.
        LivingEntity zombie = spawn(EntityType.field_200725_aD, 6001, 1000);
        give(pig, SHELL_ARMOR, 0);
        pig.func_70097_a(DamageSource.func_76358_a(zombie), 1);
        // A 1-damage hit from the zombie costs the zombie 3 health.
        assertEquals(zombie.func_110138_aP() - 3, zombie.func_110143_aJ(), 0.01);
        pig.func_195061_cb();
        // Bulk, paper skin and rhino hide change armour and toughness while they last.
        double armor = pig.func_233637_b_(Attributes.field_233826_i_);
        double tough = pig.func_233637_b_(Attributes.field_233827_j_);
        give(pig, BULK, 0);
        give(pig, RHINO_HIDE, 1);
        assertEquals(armor + 2, pig.func_233637_b_(Attributes.field_233826_i_), 0.01);
        assertEquals(tough + 2, pig.func_233637_b_(Attributes.field_233827_j_), 0.01);
        pig.func_195061_cb();
        give(pig, RHINO_HIDE, 1);
        give(pig, PAPER_SKIN, 0);
        assertEquals(tough + 1, pig.func_233637_b_(Attributes.field_233827_j_), 0.01);
        fresh(pig);
        // After fresh the armour is back to base, so the modifiers end with the effects.
        assertEquals(armor, pig.func_233637_b_(Attributes.field_233826_i_), 0.01);
        // Deflection turns projectiles away: the arrow's hit is cancelled.
        give(pig, DEFLECTION, 1);
        PotionEntity dart = new PotionEntity(world, player);
        // Damage with a projectile source returns false and health stays full.
        assertFalse(pig.func_70097_a(DamageSource.func_76354_b(dart, player), 4));
        assertEquals(pig.func_110138_aP(), pig.func_110143_aJ(), 0.01);
        pig.func_195061_cb();
        // Volatility: a hit sets off a blast that hurts everyone near and is used up.
        LivingEntity near = spawn(PIG, 6001, 1001);
        give(pig, VOLATILITY, 0);
        give(near, VOLATILITY, 0);
        // One magic hit on the pig sets off the blast. Both pigs lose Volatility, and the nearby
        // pig is hurt.
        pig.func_70097_a(DamageSource.field_76376_m, 1);
        assertFalse(pig.func_70644_a(VOLATILITY.get()));
        assertFalse(near.func_70644_a(VOLATILITY.get()));
        assertTrue(near.func_110143_aJ() < near.func_110138_aP());
        // Sinking stops a jump (amplifier 2: every roll).
        give(pig, SINKING, 2);
        pig.field_70122_E = true;
        pig.func_70637_d(true);
        TestGame.tick(1);
        // Amplifier 2 makes every roll stop the jump, so vertical speed is 0 after the tick.
        assertEquals(0, pig.func_213322_ci().field_72448_b, 0.0001);
        // Fear jitters a player's motion every tick.
        ServerPlayerEntity scared = TestGame.player("Scared", 6002.5, 65, 1002.5);
        // Zeroes motion first so any horizontal speed after the tick comes from Fear.
        scared.func_213317_d(Vector3d.field_186680_a);
        give(scared, FEAR, 0);
        TestGame.tick(1);
        assertTrue(scared.func_213322_ci().field_72450_a != 0 || scared.func_213322_ci().field_72449_c != 0);
        // Mortal coil kills on its last tick; Wednesday removes a creature and kills a player on its last tick.
        LivingEntity doomed = spawn(PIG, 6000, 1002);
        // Duration 3: still alive after 1 tick, dead after 3 more, once the effect has run out.
        doomed.func_195064_c(new EffectInstance(MORTAL_COIL.get(), 3, 0));
        LivingEntity gone = spawn(PIG, 6000, 1003);
        gone.func_195064_c(new EffectInstance(WEDNESDAY.get(), 3, 0));
        scared.func_195064_c(new EffectInstance(WEDNESDAY.get(), 3, 0));
        TestGame.tick(1);
        assertTrue(doomed.func_70089_S());
        TestGame.tick(3);
        assertFalse(doomed.func_70089_S());
        assertFalse(gone.func_70089_S());
        // Wednesday removes the pig outright, so looking it up by UUID in the world returns null.
        assertNull(world.func_217461_a(gone.func_110124_au()));
        assertFalse(scared.func_70089_S());
    }
}
