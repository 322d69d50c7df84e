/*
 * Summons one to three fire worms from the staff, and spends the staff to save its holder from
 * death. Using it on a block does real work only on the server: it checks cooldown, edit rights
 * and difficulty, then gives CaduceusRules.spawn a factory that builds and aims each worm and a
 * predicate that adds a worm only where fits allows. Cooldown and one point of wear follow only if
 * at least one worm entered the world. The static death handler is registered on the Forge event
 * bus through the class annotation, and cancels a player's death while either hand holds a staff.
 */
package com.fenlelin.item;

import com.fenlelin.entity.FeuerwurmEntity;
import com.fenlelin.registry.ModCreatures;
import com.fenlelin.registry.ModItems;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class CaduceusItem extends Item {
    public CaduceusItem() {
        // Max damage is CaduceusRules.DURABILITY (128). At RESCUE_COST 16 per rescue, the eighth
        // rescue of an unused staff uses up all of it.
        super(new Properties().func_200916_a(ModItems.TAB).func_200918_c(CaduceusRules.DURABILITY).setNoRepair());
    }
    /**
     * Enchanting and material repair are all refused, so the staff's wear comes only from its
     * uses.
     */
    @Override public boolean func_77616_k(ItemStack stack) { return false; }
    @Override public boolean func_82789_a(ItemStack tool, ItemStack material) { return false; }
    @Override public boolean isBookEnchantable(ItemStack stack, ItemStack book) { return false; }
    @Override public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) { return false; }

    /**
     * A worm may be added only if its box lies inside the world border and between heights 0 and
     * 256, every block it spans is loaded, it overlaps no other entity and it touches no liquid.
     */
    private static boolean fits(ServerWorld world, FeuerwurmEntity entity) {
        AxisAlignedBB b = entity.func_174813_aQ();
        return CaduceusRules.fits(b, world.func_175723_af().func_177726_b(), world.func_175723_af().func_177728_d(),
                world.func_175723_af().func_177736_c(), world.func_175723_af().func_177733_e())
                && world.func_175707_a(new BlockPos(b.field_72340_a, b.field_72338_b, b.field_72339_c),
                new BlockPos(b.field_72336_d, b.field_72337_e, b.field_72334_f))
                && world.func_226669_j_(entity) && !world.func_72953_d(b);
    }

    @Override
    public ActionResultType func_195939_a(ItemUseContext context) {
        PlayerEntity player = context.func_195999_j();
        if (player == null) return ActionResultType.PASS;
        Hand hand = context.func_221531_n();
        ItemStack stack = context.func_195996_i();
        // The cooldown check comes before the client check, so both sides refuse a use while the
        // staff cools down.
        if (player.func_184811_cZ().func_185141_a(this)) return ActionResultType.FAIL;
        // The client reports success for the swing; the server branch below decides what really
        // happens.
        if (context.func_195991_k().field_72995_K) return ActionResultType.SUCCESS;
        ServerWorld world = (ServerWorld) context.func_195991_k();
        BlockPos pos = context.func_195995_a();
        // The player needs edit rights, must be allowed to modify the clicked block, and must be
        // allowed to edit the block on the clicked face; otherwise the use fails with no cost.
        if (player.field_71075_bZ.field_75099_e && world.func_175660_a(player, pos) && player.func_175151_a(pos.func_177972_a(context.func_196000_l()), context.func_196000_l(), stack)) {
            // Peaceful refuses before any worm is made and shows an action-bar message.
            if (world.func_175659_aa() == Difficulty.PEACEFUL) {
                player.func_146105_b(new TranslationTextComponent("item.fenlelin.caduceus.peaceful"), true);
                return ActionResultType.FAIL;
            }
            // Worms go after whoever last hurt the player, or else whoever the player last
            // attacked. The target may be null, and a dead target is skipped.
            LivingEntity target = player.func_70643_av() != null ? player.func_70643_av() : player.func_110144_aD();
            // nextInt(3) gives 0 to 2, which count turns into 1 to 3 attempts; for example, a roll
            // of 2 tries three worms.
            int spawned = CaduceusRules.spawn(world.field_73012_v.nextInt(3), () -> {
                FeuerwurmEntity feuerwurm = ModCreatures.FEUERWURM.get().func_200721_a(world);
                if (feuerwurm == null) return null;
                // Each worm gets the player's UUID, LIFETIME (400) and a random value from 0 to 8.
                feuerwurm.summon(player.func_110124_au(), CaduceusRules.LIFETIME, world.field_73012_v.nextInt(9));
                if (target != null && target.func_70089_S()) feuerwurm.func_70624_b(target);
                // The worm is placed one block above the clicked position, scattered on x and z by
                // Gaussian offsets scaled by 0.8.
                feuerwurm.func_70012_b(pos.func_177958_n() + world.field_73012_v.nextGaussian() * 0.8, pos.func_177956_o() + 1, pos.func_177952_p() + world.field_73012_v.nextGaussian() * 0.8, 0, 0);
                return feuerwurm;
            }, feuerwurm -> fits(world, feuerwurm) && world.func_217376_c(feuerwurm));
            // If no worm fit, the player gets a message and the staff takes neither cooldown nor
            // wear.
            if (spawned == 0) {
                player.func_146105_b(new TranslationTextComponent("item.fenlelin.caduceus.blocked"), true);
                return ActionResultType.FAIL;
            }
            // The staff gets COOLDOWN (40) ticks of cooldown and one point of wear, with the break
            // animation for the hand used.
            player.func_184811_cZ().func_185145_a(this, CaduceusRules.COOLDOWN);
            stack.func_222118_a(1, player, p -> p.func_213334_d(hand));
            return ActionResultType.CONSUME;
        }
        return ActionResultType.FAIL;
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void rescue(LivingDeathEvent event) {
        // Events that are already cancelled, deaths of non-players and client-side deaths are left
        // alone.
        if (event.isCanceled() || !(event.getEntityLiving() instanceof PlayerEntity) || event.getEntityLiving().field_70170_p.field_72995_K) return;
        PlayerEntity player = (PlayerEntity) event.getEntityLiving();
        // The main hand wins when both hands hold a staff, so only that staff pays.
        Hand hand = CaduceusRules.rescueHand(player.func_184614_ca().func_77973_b() instanceof CaduceusItem, player.func_184592_cb().func_77973_b() instanceof CaduceusItem);
        if (hand == null) return;
        event.setCanceled(true);
        // Health becomes the player's maximum capped at 8: a maximum of 20 gives 8, a maximum of 6
        // gives 6.
        player.func_70606_j(CaduceusRules.rescueHealth(player.func_110138_aP()));
        player.func_195064_c(new EffectInstance(Effects.field_76428_l, 200));
        // The rescuing staff loses RESCUE_COST (16) points, which can break it.
        player.func_184586_b(hand).func_222118_a(CaduceusRules.RESCUE_COST, player, p -> p.func_213334_d(hand));
    }
}
