/*
 * A plant that binds to the first eligible living entity touching it and lets its owner either
 * release the bond or cut it into a taglock. Placement records the placer as owner, and collisions
 * fill boundId and boundName in the SiphoningFlowerTile. Activation reads those fields. While a
 * bond exists, the client shows a red particle to the owner. Only server-side code changes the
 * tile.
 */
package com.fenlelin.block;

import com.fenlelin.item.TaglockItem;
import com.fenlelin.machine.SiphoningFlowerTile;
import com.fenlelin.registry.ModItems;

import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.BushBlock;
import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.particles.RedstoneParticleData;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public final class SiphoningFlowerBlock extends BushBlock {
    public SiphoningFlowerBlock() {
        super(Properties.func_200950_a(Blocks.field_196606_bd));
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void func_180655_c(BlockState state, World world, BlockPos pos, Random rand) {
        final Minecraft minecraft = Minecraft.func_71410_x();
        final PlayerEntity player = minecraft.field_71439_g;
        final TileEntity got = world.func_175625_s(pos);
        if (player != null && got instanceof SiphoningFlowerTile) {
            final SiphoningFlowerTile siphoner = (SiphoningFlowerTile) got;
            if (siphoner.boundId == null) {
                return;
            }
            if (player.func_110124_au().equals(siphoner.owner)) {
                world.func_195594_a(RedstoneParticleData.field_197564_a,
                        pos.func_177958_n() + 0.5,
                        pos.func_177956_o() + 0.5,
                        pos.func_177952_p() + 0.5,
                        0, 0, 0);
            }
        }
    }

    /**
     * Needed so Forge creates a tile for this bush-based block.
     */
    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new SiphoningFlowerTile();
    }

    @Override
    public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity thePlacer, ItemStack stack) {
        if (!world.field_72995_K && thePlacer != null && world.func_175625_s(pos) instanceof SiphoningFlowerTile) {
            final SiphoningFlowerTile theTile = (SiphoningFlowerTile) world.func_175625_s(pos);
            theTile.owner = thePlacer.func_110124_au();
            theTile.changed();
        }
    }

    @Override
    public void func_196262_a(BlockState state, World world, BlockPos pos, Entity entity) {
        if (world.field_72995_K || !(entity instanceof LivingEntity) || !TaglockItem.eligible((LivingEntity) entity)) return;
        final TileEntity got = world.func_175625_s(pos);
        if (got instanceof SiphoningFlowerTile) {
            final SiphoningFlowerTile theTile = (SiphoningFlowerTile) got;
            if (theTile.boundId == null) {
                theTile.boundId = entity.func_110124_au();
                theTile.boundName = entity.func_200200_C_().getString();
                theTile.changed();
                entity.func_70097_a(DamageSource.field_76367_g, 2f);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        if (hand != Hand.MAIN_HAND) return ActionResultType.PASS;
        final TileEntity got = world.func_175625_s(pos);
        if (!(got instanceof SiphoningFlowerTile)) return ActionResultType.PASS;
        final SiphoningFlowerTile theTile = (SiphoningFlowerTile) got;
        if (theTile.boundId == null) return ActionResultType.PASS;
        // The owner sneaking with an empty main hand releases the bond; the success result on the
        // client makes the swing play.
        if (player.func_225608_bj_() && player.func_184614_ca().func_190926_b() && player.func_110124_au().equals(theTile.owner)) {
            if (!world.field_72995_K) theTile.clear();
            return ActionResultType.func_233537_a_(world.field_72995_K);
        }
        // Without sneaking, a boline in the main hand and an empty taglock in the off hand turn
        // the bond into a bound taglock placed in the off hand; the owner is not checked here. The
        // boline loses one durability and, if it breaks, plays the main-hand break animation.
        if (!player.func_225608_bj_() && player.func_184614_ca().func_77973_b() == ModItems.BOLINE.get() && TaglockItem.empty(player.func_184592_cb())) {
            if (!world.field_72995_K) {
                TaglockItem.giveBound(player, Hand.OFF_HAND, theTile.boundId, theTile.boundName);
                theTile.clear();
                player.func_184614_ca().func_222118_a(1, player, wearer -> wearer.func_213334_d(Hand.MAIN_HAND));
            }
            return ActionResultType.func_233537_a_(world.field_72995_K);
        }
        return ActionResultType.PASS;
    }

    @Override
    public void func_190948_a(ItemStack stack, IBlockReader worldIn, List<ITextComponent> tooltip, ITooltipFlag flagIn) {
        tooltip.add(new TranslationTextComponent("tooltip.fenlelin.siphoning_flower").func_240699_a_(TextFormatting.RED));
    }
}
