/*
 * Drives the box of sealed evil through the player's use call with a chosen outcome, then checks
 * what it left in the inventory, on the player and around them. open forces the outcome by
 * reseeding the player's own Random just before the use. So the box's roll must be the first
 * nextInt(26) drawn from that Random during the call. count, around and occupied read results
 * back: item totals, entities of one type within 16 blocks, and non-empty slots. All tests share
 * the one overworld from TestGame, so each puts its players at different coordinates, and the
 * peaceful test sets the difficulty back to NORMAL.
 */
package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import com.fenlelin.item.LegacyAccessoryItem;
import com.fenlelin.registry.ModCreatures;
import com.fenlelin.registry.ModItems;

import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.Effect;
import net.minecraft.potion.Effects;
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

    /** The first seed whose roll (one of 26, equally likely) is this outcome. */
    private static long seedFor(int outcome) {
        for (long seed = 0; ; seed++) if (new Random(seed).nextInt(26) == outcome) return seed;
    }

    /** Seeds the player's random so the box rolls the outcome, then right-clicks with two boxes in hand. */
    private static void open(ServerPlayerEntity player, int outcome) {
        // Two boxes are handed over so that, after one use, the count left in hand shows whether
        // the box was consumed (1) or kept (2).
        ItemStack boxes = new ItemStack(ModItems.BOX_OF_SEALED_EVIL.get(), 2);
        player.func_184611_a(Hand.MAIN_HAND, boxes);
        // The seed is set after the stack is equipped and right before the use call, so the roll
        // made during that call starts from the forced seed.
        player.func_70681_au().setSeed(seedFor(outcome));
        player.field_71134_c.func_187250_a(player, world(), boxes, Hand.MAIN_HAND);
    }

    private static int count(ServerPlayerEntity player, Item item) {
        int n = 0;
        // Adds stack sizes over every slot holding the item, so a reward split across several
        // slots still adds up to one total.
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++)
            if (player.field_71071_by.func_70301_a(i).func_77973_b() == item) n += player.field_71071_by.func_70301_a(i).func_190916_E();
        return n;
    }

    private static List<Entity> around(ServerPlayerEntity player, EntityType<?> type) {
        // Searches a box reaching 16 blocks in each direction from the player's block position,
        // and matches the exact entity type only.
        return world().func_175647_a(Entity.class, new AxisAlignedBB(player.func_233580_cy_()).func_186662_g(16), e -> e.func_200600_R() == type);
    }

    @Test
    void openingTheBoxUsesItUpAndGivesWhatItRolled() {
        // Gifts, potions, creatures and monsters: outcomes 18, 13, 2 and 23.
        ServerPlayerEntity gifted = TestGame.player("Gifted", 100, 64, 0), dosed = TestGame.player("Dosed", 200, 64, 0),
                batty = TestGame.player("Batty", 300, 64, 0), haunted = TestGame.player("Haunted", 400, 64, 0);
        // Each outcome gets its own player, so the checks below read one outcome's results per
        // inventory or surrounding area.
        open(gifted, 18);
        open(dosed, 13);
        open(batty, 2);
        open(haunted, 23);
        for (ServerPlayerEntity player : new ServerPlayerEntity[] {gifted, dosed, batty, haunted})
            assertEquals(1, player.func_184614_ca().func_190916_E(), "one box used up");
        assertEquals(3, count(gifted, Items.field_151045_i));
        for (Effect effect : new Effect[] {Effects.field_76421_d, Effects.field_76437_t, Effects.field_76419_f}) {
            // Each of the three effects must last 1200 ticks at amplifier 0.
            assertEquals(1200, dosed.func_70660_b(effect).func_76459_b());
            assertEquals(0, dosed.func_70660_b(effect).func_76458_c());
        }
        // Eight entities of the rolled type must appear within the 16-block search box.
        assertEquals(8, around(batty, EntityType.field_200791_e).size());
        List<Entity> imps = around(haunted, ModCreatures.IMP.get());
        assertEquals(2, imps.size());
        // Monsters (other than cave spiders and silverfish) go for the opener.
        imps.forEach(e -> assertEquals(haunted, ((MobEntity) e).func_70638_az()));
    }

    @Test
    void sneakingKeepsTheBoxAndPeacefulStopsMonsters() {
        // At z 500, far from the first test's players at z 0, so the 16-block searches don't catch
        // their creatures.
        ServerPlayerEntity player = TestGame.player("Sneaker", 0, 64, 500);
        player.func_226284_e_(true);
        open(player, 18);
        // While sneaking, both boxes stay in hand and no diamonds are given, even though the
        // forced roll is the gift outcome 18.
        assertEquals(2, player.func_184614_ca().func_190916_E());
        assertEquals(0, count(player, ForgeRegistries.ITEMS.getValue(new ResourceLocation("diamond"))));
        // Sneaking is switched off again because every later open expects the box to be used.
        player.func_226284_e_(false);

        ServerWorldInfo info = (ServerWorldInfo) world().func_72912_H();
        // Difficulty is written straight into the world's info. It is set back to NORMAL further
        // down, before the next open.
        info.func_230409_a_(Difficulty.PEACEFUL);
        ServerPlayerEntity calm = TestGame.player("Calm", 100, 64, 500);
        open(calm, 5);
        // On peaceful the box is still used up, even though no cave spiders appear.
        assertEquals(1, calm.func_184614_ca().func_190916_E());
        assertTrue(around(calm, EntityType.field_200794_h).isEmpty(), "no cave spiders on peaceful");
        info.func_230409_a_(Difficulty.NORMAL);
        // Same outcome again on normal difficulty. open equips a fresh stack of two boxes, so the
        // leftover from the peaceful open doesn't matter.
        open(calm, 5);
        List<Entity> spiders = around(calm, EntityType.field_200794_h);
        assertEquals(4, spiders.size());
        spiders.forEach(e -> assertNull(((MobEntity) e).func_70638_az(), "cave spiders do not target"));
    }

    @Test
    void theItemsOwnOutcomesGiveLootAnAccessoryOresAContractAndChangeTheWorld() {
        int x = 0;
        ServerPlayerEntity[] players = new ServerPlayerEntity[26];
        // Players are placed at x 100, 200, 300, 400 and 500, one per outcome. This keeps the
        // 3-block ore search and the cobweb cube of one player away from the others. The array is
        // sized 26 and indexed by outcome number.
        for (int outcome : new int[] {0, 1, 4, 7, 25}) open(players[outcome] = TestGame.player("World" + outcome, x += 100, 64, 1000), outcome);
        // 0: the desert pyramid chest; 1: an accessory; 7: a contract; each lands in the inventory beside the box left.
        for (int outcome : new int[] {0, 1, 7}) assertTrue(occupied(players[outcome]) > 1, "outcome " + outcome);
        assertTrue(players[1].field_71071_by.func_70301_a(1).func_77973_b() instanceof LegacyAccessoryItem);
        assertEquals(ModItems.CONTRACT.get(), players[7].field_71071_by.func_70301_a(1).func_77973_b());
        // 4: one of each ore dropped at the feet; 25: cobwebs fill the 3x3x3 around the player.
        assertEquals(3, world().func_217357_a(ItemEntity.class, new AxisAlignedBB(players[4].func_233580_cy_()).func_186662_g(3)).size());
        // Walks from one block west and north at foot level to one block east and south two blocks
        // up: 3 by 3 by 3, 27 positions, every one of which must be cobweb.
        for (BlockPos pos : BlockPos.func_218278_a(players[25].func_233580_cy_().func_177982_a(-1, 0, -1), players[25].func_233580_cy_().func_177982_a(1, 2, 1)))
            assertEquals(Blocks.field_196553_aF, world().func_180495_p(pos).func_177230_c());
        // 15: the next midnight; 14: a thunderstorm.
        world().func_241114_a_(30000);
        open(players[0], 15);
        assertEquals(42000, world().func_72820_D());
        open(players[0], 14);
        // Outcome 14 must leave the world thundering.
        assertTrue(world().func_72911_I());
    }

    /**
     * Counts non-empty slots, whatever they hold, where count totals one item's stack sizes.
     */
    private static int occupied(ServerPlayerEntity player) {
        int n = 0;
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) if (!player.field_71071_by.func_70301_a(i).func_190926_b()) n++;
        return n;
    }
}
