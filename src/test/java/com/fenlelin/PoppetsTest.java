/*
 * Exercises taglocks, poppet binding, each poppet kind's protection, the voodoo poppet and the
 * poppet shelf on players made fresh for each use. Most tests skip the taglock path and build
 * bound poppets by writing the entity's UUID into the stack's tag, then give them to a player or
 * put them on a shelf. They then measure the effect through GearTest.hurt, health, effects, stack
 * damage and the translation key of the last chat message. The shared counter keeps every player
 * at its own name and spot, 20 blocks further along z each time.
 */
package com.fenlelin;

import static com.fenlelin.GearTest.hurt;
import static net.minecraft.util.DamageSource.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.fenlelin.item.PoppetItem;
import com.fenlelin.item.PoppetItem.Kind;
import com.fenlelin.machine.PoppetShelfTile;
import com.fenlelin.registry.*;

import net.minecraft.block.BedBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.*;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.entity.passive.PigEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.Effects;
import net.minecraft.state.properties.BedPart;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;

/** Taglocks, binding, each poppet kind's protection (from the inventory or a shelf), the voodoo poppet, the shelf. */
class PoppetsTest {
    /**
     * Shared by all tests, so no two players ever share a name or a spot.
     */
    static int players;

    static ServerPlayerEntity player() {
        // players++ runs before the z term reads players, so Pop0 stands at z = 100.5 + 20 = 120.5
        // and Pop1 at 140.5.
        ServerPlayerEntity player = TestGame.player("Pop" + players++, 0.5, 64, 100.5 + players * 20);
        // Health is set to 20, so damage checks start from a known value.
        player.func_70606_j(20);
        return player;
    }

    /**
     * Places the entity at y 64, the height the players stand at.
     */
    static <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.func_200721_a(TestGame.overworld());
        entity.func_70107_b(x, 64, z);
        TestGame.overworld().func_217376_c(entity);
        return entity;
    }

    /**
     * Binds by writing the entity's UUID string under boundId, plus a name under boundName, in the
     * stack's tag.
     */
    static ItemStack poppet(Kind kind, Entity bound) {
        ItemStack stack = new ItemStack(ModPoppets.ITEMS.get(kind).get());
        stack.func_196082_o().func_74778_a("boundId", bound.func_110124_au().toString());
        stack.func_196082_o().func_74778_a("boundName", "x");
        return stack;
    }

    static ActionResultType use(ServerPlayerEntity player, Hand hand) {
        // A right-click in the air with the stack in the given hand, sent through the interaction
        // manager.
        return player.field_71134_c.func_187250_a(player, player.func_71121_q(), player.func_184586_b(hand), hand);
    }

    static String last(ServerPlayerEntity player) {
        // Returns the key of the newest message sent to the player; the cast fails if that message
        // is not a translation component.
        return ((TranslationTextComponent) player.getMessages().get(player.getMessages().size() - 1)).func_150268_i();
    }

    static void give(ServerPlayerEntity player, ItemStack... stacks) {
        // Each stack goes into the inventory's first empty slot.
        for (ItemStack stack : stacks) player.field_71071_by.func_70299_a(player.field_71071_by.func_70447_i(), stack);
    }

    @Test
    void taglockBindsLivingEntityOrBedOwnerAndRefusesDeadTargets() {
        ServerPlayerEntity player = player();
        CowEntity cow = spawn(EntityType.field_200796_j, 2, 2);
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(ModItems.TAGLOCK.get(), 2));
        // Using a stack of 2 on the cow leaves 1 in the hand and puts the bound lock elsewhere in
        // the inventory.
        player.func_190775_a(cow, Hand.MAIN_HAND);
        assertEquals(1, player.func_184614_ca().func_190916_E());
        // The bound lock is the first inventory stack that has a tag.
        ItemStack bound = player.field_71071_by.field_70462_a.stream().filter(ItemStack::func_77942_o).findFirst().get();
        assertEquals(cow.func_110124_au(), PoppetItem.binding(bound));
        // A dead entity binds nothing.
        cow.func_70606_j(0);
        assertEquals(ActionResultType.PASS, player.func_190775_a(cow, Hand.MAIN_HAND));
        // The last lock is bound where it is held.
        PigEntity pig = spawn(EntityType.field_200784_X, 4, 2);
        // With one lock left, the held stack itself becomes bound.
        player.func_190775_a(pig, Hand.MAIN_HAND);
        assertEquals(pig.func_110124_au(), PoppetItem.binding(player.func_184614_ca()));
        // A bed: sneak-use binds to the player whose respawn point it is; nobody's yet: nothing.
        ServerWorld world = TestGame.overworld();
        ServerPlayerEntity sleeper = player();
        // The bed's head lies north of its foot, and the click hits the foot's top.
        BlockPos foot = new BlockPos(40, 64, 40), head = foot.func_177972_a(Direction.NORTH);
        BlockState bed = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("red_bed")).func_176223_P();
        world.func_175656_a(foot, bed);
        world.func_175656_a(head, bed.func_206870_a(BedBlock.field_176472_a, BedPart.HEAD));
        BlockRayTraceResult click = new BlockRayTraceResult(Vector3d.func_237489_a_(foot), Direction.UP, foot, false);
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(ModItems.TAGLOCK.get()));
        player.func_226284_e_(true);
        // Before the bed is anyone's respawn point, the sneaking use passes and binds nothing.
        assertEquals(ActionResultType.PASS, player.field_71134_c.func_219441_a(player, world, player.func_184614_ca(), Hand.MAIN_HAND, click));
        // Makes the bed head sleeper's respawn point in the overworld, which is what lets the same
        // click bind to sleeper.
        sleeper.func_242111_a(world.func_234923_W_(), head, 0, false, false);
        player.field_71134_c.func_219441_a(player, world, player.func_184614_ca(), Hand.MAIN_HAND, click);
        assertEquals(sleeper.func_110124_au(), PoppetItem.binding(player.func_184614_ca()));
    }

    @Test
    void poppetBindsWithTaglockInOtherHandOnce() {
        ServerPlayerEntity player = player(), other = player();
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(ModPoppets.ITEMS.get(Kind.EARTH).get()));
        player.func_184611_a(Hand.OFF_HAND, new ItemStack(ModItems.TAGLOCK.get()));
        // A blank taglock in the off hand binds nothing.
        use(player, Hand.MAIN_HAND);
        assertNull(PoppetItem.binding(player.func_184614_ca()));
        ItemStack lock = new ItemStack(ModItems.TAGLOCK.get(), 2);
        // Copies the tag of a poppet bound to other onto a stack of two locks, making a bound
        // taglock.
        lock.func_77982_d(poppet(Kind.EARTH, other).func_77978_p());
        player.func_184611_a(Hand.OFF_HAND, lock);
        use(player, Hand.MAIN_HAND);
        assertEquals(other.func_110124_au(), PoppetItem.binding(player.func_184614_ca()));
        // Binding spends one lock: 2 becomes 1.
        assertEquals(1, lock.func_190916_E());
        // Never rebound.
        use(player, Hand.MAIN_HAND);
        assertEquals(1, lock.func_190916_E());
    }

    @Test
    void environmentalPoppetsFromInventorySpendOnlyForTheirOwner() {
        ServerPlayerEntity player = player(), other = player();
        // Unbound, or bound to someone else: no protection.
        give(player, new ItemStack(ModPoppets.ITEMS.get(Kind.EARTH).get()), poppet(Kind.EARTH, other));
        // hurt returns the damage taken, so an unbound earth poppet and one bound to someone else
        // let all 8 through.
        assertEquals(8, hurt(player, field_76379_h, 8), 1e-4);
        ItemStack earth = poppet(Kind.EARTH, player), water = poppet(Kind.WATER, player);
        give(player, earth, poppet(Kind.FLAME, player), poppet(Kind.HUNGER, player), water);
        // The player's own earth poppet brings 8 down to 2 and takes one point of damage.
        assertEquals(2, hurt(player, field_76379_h, 8), 1e-4);
        assertEquals(1, earth.func_77952_i());
        // The next source is cut from 10 to 6.
        assertEquals(6, hurt(player, field_76370_b, 10), 1e-4);
        hurt(player, field_76366_f, 3);
        assertTrue(player.func_70644_a(Effects.field_76443_y));
        // The last source is cancelled in full, and both of the last two leave an effect on the
        // player.
        assertEquals(0, hurt(player, field_76369_e, 3), 1e-4);
        assertTrue(player.func_70644_a(Effects.field_76427_o));
        // WATER has a single use.
        assertTrue(water.func_190926_b());
    }

    @Test
    void attackerPoppetsAndDeathAndVampiric() {
        ServerPlayerEntity player = player(), attacker = player();
        ZombieEntity zombie = spawn(EntityType.field_200725_aD, 0, 0);
        zombie.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151040_l));
        give(player, poppet(Kind.BINDING, player), poppet(Kind.CLUMSY, player), poppet(Kind.WASTING, player), poppet(Kind.SPIRIT, player));
        // Spirit: only against a spirit, ×0.6.
        assertEquals(10, hurt(player, func_76358_a(zombie), 10), 1e-4);
        assertTrue(zombie.func_70644_a(Effects.field_76421_d));
        assertTrue(zombie.func_184614_ca().func_190926_b());
        // A player attacker also receives an effect.
        hurt(player, func_76365_a(attacker), 2);
        assertTrue(attacker.func_70644_a(Effects.field_76438_s));
        // Against a ghost the spirit poppet applies: 10 * 0.6 = 6.
        assertEquals(6, hurt(player, func_76358_a(spawn(ModCreatures.GHOST.get(), 0, 1)), 10), 1e-4);
        // Death: cancelled, health 4, weakness, the single-use poppet spent.
        give(player, poppet(Kind.DEATH, player));
        // The first 100-damage hit is cancelled and health set to 4, while the second finds no
        // death poppet and kills.
        hurt(player, field_76380_i, 100);
        assertEquals(4, player.func_110143_aJ(), 1e-4);
        assertTrue(player.func_70644_a(Effects.field_76437_t));
        hurt(player, field_76380_i, 100);
        assertFalse(player.func_70089_S());
        // Vampiric: the damage goes to the bound cow instead; one bound to the wearer does nothing.
        ServerPlayerEntity wearer = player();
        CowEntity cow = spawn(EntityType.field_200796_j, 0, 3);
        ItemStack self = poppet(Kind.VAMPIRIC, wearer), vampiric = poppet(Kind.VAMPIRIC, cow);
        give(wearer, self, vampiric);
        // All 3 damage goes to the cow: the wearer takes 0 and the cow drops from 10 to 7.
        assertEquals(0, hurt(wearer, field_76376_m, 3), 1e-4);
        assertEquals(7, cow.func_110143_aJ(), 1e-4);
        // The poppet bound to the wearer stays at damage 0, while the cow-bound one takes 1.
        assertEquals(0, self.func_77952_i());
        assertEquals(1, vampiric.func_77952_i());
    }

    @Test
    void toolPoppetRestoresBrokenTool() {
        ServerPlayerEntity player = player();
        ItemStack sword = new ItemStack(Items.field_151041_m), poppet = poppet(Kind.TOOL, player);
        int max = sword.func_77958_k();
        // One point short of breaking, so the next hit breaks the sword.
        sword.func_196085_b(max - 1);
        player.func_184611_a(Hand.MAIN_HAND, sword);
        give(player, poppet);
        // The hit breaks the sword at once, and after one tick the poppet has put back a sword
        // with the same one-short damage.
        player.func_71059_n(spawn(EntityType.field_200725_aD, 0, 6));
        assertTrue(player.func_184614_ca().func_190926_b());
        TestGame.tick(1);
        assertEquals(Items.field_151041_m, player.func_184614_ca().func_77973_b());
        assertEquals(max - 1, player.func_184614_ca().func_77952_i());
        // The tool poppet is used up.
        assertTrue(poppet.func_190926_b());
    }

    @Test
    void voodooNeedleHurtsBoundTargetUnlessRefusedOrProtected() {
        ServerPlayerEntity caster = player(), victim = player();
        caster.func_184611_a(Hand.MAIN_HAND, poppet(Kind.VOODOO, victim));
        // A sneaking use tries the needle attack, and without a needle the caster is told so.
        caster.func_226284_e_(true);
        use(caster, Hand.MAIN_HAND);
        assertEquals("poppet.need_needle", last(caster));
        ItemStack needles = new ItemStack(ModItems.BONE_NEEDLE.get(), 2);
        give(caster, needles);
        // With PvP off, an attack on a player is refused by message.
        TestGame.server().func_71188_g(false);
        use(caster, Hand.MAIN_HAND);
        assertEquals("poppet.pvp_blocked", last(caster));
        TestGame.server().func_71188_g(true);
        use(caster, Hand.MAIN_HAND);
        // One needle takes the victim from 20 to 18, spends one of the two needles and costs the
        // poppet one point of damage.
        assertEquals(18, victim.func_110143_aJ(), 1e-4);
        assertEquals(1, needles.func_190916_E());
        assertEquals(1, caster.func_184614_ca().func_77952_i());
        // A voodoo-protection poppet of the victim's cancels it and is spent.
        ItemStack protection = poppet(Kind.VOODOO_PROTECTION, victim);
        give(victim, protection);
        victim.field_70172_ad = 0;
        use(caster, Hand.MAIN_HAND);
        assertEquals("poppet.protect", last(caster));
        // Health stays at 18 and the protection poppet takes one point of damage.
        assertEquals(18, victim.func_110143_aJ(), 1e-4);
        assertEquals(1, protection.func_77952_i());
        // A target that is gone.
        CowEntity gone = spawn(EntityType.field_200796_j, 0, 9);
        caster.func_184611_a(Hand.MAIN_HAND, poppet(Kind.VOODOO, gone));
        // The cow is removed after binding, so the lookup finds no target.
        gone.func_70106_y();
        use(caster, Hand.MAIN_HAND);
        assertEquals("poppet.not_found", last(caster));
    }

    @Test
    void voodooPoppetInLavaSetsTargetOnFireOnce() {
        ServerWorld world = TestGame.overworld();
        CowEntity cow = spawn(EntityType.field_200796_j, 60, 60);
        // Lava lies under the item's spot at 50, 64, 50, while the cow stands ten blocks away at
        // 60, 60.
        world.func_175656_a(new BlockPos(50, 63, 50), Blocks.field_150353_l.func_176223_P());
        ItemEntity item = new ItemEntity(world, 50.5, 64, 50.5, poppet(Kind.VOODOO, cow));
        world.func_217376_c(item);
        TestGame.tick(1);
        assertTrue(cow.func_70027_ad());
        // The item is flagged in its persistent data after the first try.
        assertTrue(item.getPersistentData().func_74767_n("fenlelin:voodoo_lava_attempted"));
        // Once the fire is put out, another tick in the lava must not light the cow again.
        cow.func_70066_B();
        TestGame.tick(1);
        assertFalse(cow.func_70027_ad());
    }

    @Test
    void shelfTakesAndGivesPoppetsAndProtectsThroughTheNetwork() {
        ServerWorld world = TestGame.overworld();
        ServerPlayerEntity player = player(), caster = player();
        CowEntity cow = spawn(EntityType.field_200796_j, 70, 70);
        BlockPos pos = new BlockPos(80, 64, 80);
        world.func_175656_a(pos, ModPoppetShelves.BLOCKS.get("oak").get().func_176223_P());
        // The top-left and bottom-middle slots of a north-facing shelf, seen from its front.
        BlockRayTraceResult top = new BlockRayTraceResult(new Vector3d(80.9, 64.9, 80.75), Direction.NORTH, pos, false);
        BlockRayTraceResult bottom = new BlockRayTraceResult(new Vector3d(80.5, 64.1, 80.75), Direction.NORTH, pos, false);
        player.func_184611_a(Hand.MAIN_HAND, poppet(Kind.EARTH, player));
        // Using a poppet on a slot with it in hand places it there and empties the hand.
        world.func_180495_p(pos).func_227031_a_(world, player, Hand.MAIN_HAND, top);
        assertTrue(player.func_184614_ca().func_190926_b());
        player.func_184611_a(Hand.MAIN_HAND, poppet(Kind.VOODOO_PROTECTION, cow));
        world.func_180495_p(pos).func_227031_a_(world, player, Hand.MAIN_HAND, bottom);
        PoppetShelfTile shelf = (PoppetShelfTile) world.func_175625_s(pos);
        // Its earth poppet protects its owner anywhere; its voodoo protection guards the cow.
        assertEquals(2, hurt(player, field_76379_h, 8), 1e-4);
        // The earth poppet sits in slot 0 and the voodoo protection in slot 7, so top-left maps to
        // 0 and bottom-middle to 7.
        assertEquals(1, shelf.inventory.getStackInSlot(0).func_77952_i());
        caster.func_184611_a(Hand.MAIN_HAND, poppet(Kind.VOODOO, cow));
        give(caster, new ItemStack(ModItems.BONE_NEEDLE.get(), 2));
        caster.func_226284_e_(true);
        use(caster, Hand.MAIN_HAND);
        assertEquals("poppet.protect", last(caster));
        assertEquals(1, shelf.inventory.getStackInSlot(7).func_77952_i());
        // Taken back off the shelf.
        world.func_180495_p(pos).func_227031_a_(world, player, Hand.MAIN_HAND, top);
        assertTrue(shelf.inventory.getStackInSlot(0).func_190926_b());
        assertEquals(Kind.EARTH, ((PoppetItem) player.func_184614_ca().func_77973_b()).kind());
        // A shelf broken drops its poppets, which protect no more.
        world.func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
        assertTrue(world.func_217357_a(ItemEntity.class, new AxisAlignedBB(pos).func_186662_g(1)).stream()
                .anyMatch(e -> e.func_92059_d().func_77973_b() == ModPoppets.ITEMS.get(Kind.VOODOO_PROTECTION).get()));
        use(caster, Hand.MAIN_HAND);
        // Nothing guards the cow now, so the needle takes it from 10 to 8.
        assertEquals(8, cow.func_110143_aJ(), 1e-4);
    }
}
