package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import com.fenlelin.item.LegacyAccessoryItem;
import com.fenlelin.machine.SealedBoxPlan;
import com.fenlelin.registry.ModItems;

import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.ServerWorldInfo;
import net.minecraftforge.registries.ForgeRegistries;

/** The box of sealed evil opened by a player: the plan it rolls is what the world receives. */
class SealedBoxTest {
    private static ServerWorld world() {
        return TestGame.overworld();
    }

    /** The first seed whose plan has this outcome. */
    private static long seedFor(int outcome) {
        for (long seed = 0; ; seed++) if (SealedBoxPlan.random(new Random(seed)).outcome == outcome) return seed;
    }

    /** Seeds the player's random so the box rolls the outcome, then right-clicks with two boxes in hand. */
    private static SealedBoxPlan open(ServerPlayerEntity player, int outcome) {
        long seed = seedFor(outcome);
        ItemStack boxes = new ItemStack(ModItems.BOX_OF_SEALED_EVIL.get(), 2);
        player.func_184611_a(Hand.MAIN_HAND, boxes);
        player.func_70681_au().setSeed(seed);
        player.field_71134_c.func_187250_a(player, world(), boxes, Hand.MAIN_HAND);
        return SealedBoxPlan.random(new Random(seed));
    }

    private static int count(ServerPlayerEntity player, Item item) {
        int n = 0;
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++)
            if (player.field_71071_by.func_70301_a(i).func_77973_b() == item) n += player.field_71071_by.func_70301_a(i).func_190916_E();
        return n;
    }

    private static List<Entity> around(ServerPlayerEntity player, EntityType<?> type) {
        return world().func_175647_a(Entity.class, new AxisAlignedBB(player.func_233580_cy_()).func_186662_g(16), e -> e.func_200600_R() == type);
    }

    @Test
    void openingTheBoxUsesItUpAndGivesWhatItsPlanRolled() {
        // Gifts, potions, creatures and monsters: outcomes 18, 13, 2 and 23.
        int x = 0;
        for (int outcome : new int[] {18, 13, 2, 23}) {
            ServerPlayerEntity player = TestGame.player("Opener" + outcome, x += 100, 64, 0);
            SealedBoxPlan plan = open(player, outcome);
            assertEquals(1, player.func_184614_ca().func_190916_E(), "one box used up");
            for (SealedBoxPlan.Gift gift : plan.gifts)
                assertEquals(gift.count, count(player, ForgeRegistries.ITEMS.getValue(new ResourceLocation(gift.id))), gift.id);
            for (SealedBoxPlan.Potion potion : plan.potions) {
                EffectInstance effect = player.func_70660_b(ForgeRegistries.POTIONS.getValue(new ResourceLocation(potion.id)));
                assertNotNull(effect, potion.id);
                assertEquals(potion.ticks, effect.func_76459_b());
                assertEquals(potion.amplifier, effect.func_76458_c());
            }
            for (SealedBoxPlan.Gift spawn : plan.spawns) {
                List<Entity> spawned = around(player, ForgeRegistries.ENTITIES.getValue(new ResourceLocation(spawn.id)));
                assertEquals(spawn.count, spawned.size(), spawn.id);
                // Monsters (other than cave spiders and silverfish) go for the opener.
                if (outcome == 23) spawned.forEach(e -> assertEquals(player, ((MobEntity) e).func_70638_az()));
            }
            assertTrue(plan.gifts.size() + plan.potions.size() + plan.spawns.size() > 0);
        }
    }

    @Test
    void sneakingKeepsTheBoxAndPeacefulStopsMonsters() {
        ServerPlayerEntity player = TestGame.player("Sneaker", 0, 64, 500);
        player.func_226284_e_(true);
        open(player, 18);
        assertEquals(2, player.func_184614_ca().func_190916_E());
        assertEquals(0, count(player, ForgeRegistries.ITEMS.getValue(new ResourceLocation("diamond"))));
        player.func_226284_e_(false);

        ServerWorldInfo info = (ServerWorldInfo) world().func_72912_H();
        info.func_230409_a_(Difficulty.PEACEFUL);
        ServerPlayerEntity calm = TestGame.player("Calm", 100, 64, 500);
        open(calm, 5);
        assertEquals(1, calm.func_184614_ca().func_190916_E());
        assertTrue(around(calm, EntityType.field_200794_h).isEmpty(), "no cave spiders on peaceful");
        info.func_230409_a_(Difficulty.NORMAL);
        open(calm, 5);
        List<Entity> spiders = around(calm, EntityType.field_200794_h);
        assertEquals(4, spiders.size());
        spiders.forEach(e -> assertNull(((MobEntity) e).func_70638_az(), "cave spiders do not target"));
    }

    @Test
    void theItemsOwnOutcomesGiveLootAnAccessoryOresAContractAndChangeTheWorld() {
        int x = 0;
        ServerPlayerEntity[] players = new ServerPlayerEntity[26];
        for (int outcome : new int[] {0, 1, 4, 7, 25}) open(players[outcome] = TestGame.player("World" + outcome, x += 100, 64, 1000), outcome);
        // 0: the desert pyramid chest; 1: an accessory; 7: a contract; each lands in the inventory beside the box left.
        for (int outcome : new int[] {0, 1, 7}) assertTrue(occupied(players[outcome]) > 1, "outcome " + outcome);
        assertTrue(players[1].field_71071_by.func_70301_a(1).func_77973_b() instanceof LegacyAccessoryItem);
        assertEquals(ModItems.CONTRACT.get(), players[7].field_71071_by.func_70301_a(1).func_77973_b());
        // 4: one of each ore dropped at the feet; 25: cobwebs fill the 3x3x3 around the player.
        assertEquals(3, world().func_217357_a(ItemEntity.class, new AxisAlignedBB(players[4].func_233580_cy_()).func_186662_g(3)).size());
        for (BlockPos pos : BlockPos.func_218278_a(players[25].func_233580_cy_().func_177982_a(-1, 0, -1), players[25].func_233580_cy_().func_177982_a(1, 2, 1)))
            assertEquals(Blocks.field_196553_aF, world().func_180495_p(pos).func_177230_c());
        // 15: the next midnight; 14: a thunderstorm.
        world().func_241114_a_(30000);
        open(players[0], 15);
        assertEquals(42000, world().func_72820_D());
        open(players[0], 14);
        assertTrue(world().func_72911_I());
    }

    private static int occupied(ServerPlayerEntity player) {
        int n = 0;
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) if (!player.field_71071_by.func_70301_a(i).func_190926_b()) n++;
        return n;
    }
}
