/*
 * Draws a chalk glyph on the top face of a block. A use checks the player, picks either the
 * clicked block or the one above it, and tests height, loading, world border, replaceability and
 * edit rights. It then builds the glyph state with this chalk's type and hands both the block
 * placement and the follow-up of sound and wear to BlockInteractionCommit.apply.
 */
package com.fenlelin.item;

import com.fenlelin.block.BlockInteractionCommit;
import com.fenlelin.block.GlyphBlock;
import com.fenlelin.registry.ModItems;
import com.fenlelin.registry.ModRituals;

import net.minecraft.block.BlockState;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;

public final class ChalkItem extends Item {
    /**
     * This value is written into GlyphBlock.TYPE of every glyph this chalk draws; ChalkPlacement
     * never lets a glyph of type 0 be drawn over.
     */
    private final int type;

    public ChalkItem(int type) {
        // The chalk allows 128 uses, with one point of wear per glyph for non-creative players.
        super(new Properties().func_200918_c(128).func_200916_a(ModItems.TAB));
        this.type = type;
    }

    public int glyphType() {
        return type;
    }

    @Override
    public boolean isRepairable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean func_82789_a(ItemStack stack, ItemStack ingredient) {
        return false;
    }

    @Override
    public ActionResultType func_195939_a(ItemUseContext context) {
        World world = context.func_195991_k();
        PlayerEntity player = context.func_195999_j();
        // Missing players, spectators, players without edit rights and clicks on any face but the
        // top get PASS, not FAIL.
        if (player == null || player.func_175149_v() || !player.field_71075_bZ.field_75099_e
                || context.func_196000_l() != Direction.UP) {
            return ActionResultType.PASS;
        }
        BlockPos clicked = context.func_195995_a();
        // If the game says the clicked block can be replaced by an item placement, the glyph goes
        // there; otherwise it goes one block up.
        BlockPos pos = world.func_180495_p(clicked)
                .func_196953_a(new BlockItemUseContext(context)) ? clicked : clicked.func_177984_a();
        // Y must lie strictly between 0 and the world height, and the block must be loaded and
        // inside the world border.
        if (!ChalkPlacement.insideHeight(pos.func_177956_o(), world.func_217301_I()) || !world.func_175667_e(pos)
                || !world.func_175723_af().func_177746_a(pos)) {
            return ActionResultType.FAIL;
        }

        BlockState previous = world.func_180495_p(pos);
        // A block holding fluid is never replaced, and the player must be allowed to modify and
        // edit the target block.
        if (!ChalkPlacement.canReplace(previous, !world.func_204610_c(pos).func_206888_e())
                || !world.func_175660_a(player, pos)
                || !player.func_175151_a(pos, Direction.UP, context.func_195996_i())) {
            return ActionResultType.FAIL;
        }

        // The letter is derived from the position by GlyphBlock.letter, and the facing is one of
        // the four horizontal directions picked at random.
        BlockState state = ModRituals.GLYPH.get().func_176223_P()
                .func_206870_a(GlyphBlock.TYPE, type)
                .func_206870_a(GlyphBlock.LETTER, GlyphBlock.letter(pos))
                .func_206870_a(GlyphBlock.FACING, Direction.func_176731_b(world.field_73012_v.nextInt(4)));
        // The glyph block's own placement rule has the final say before anything changes.
        if (!state.func_196955_c(world, pos)) {
            return ActionResultType.FAIL;
        }
        return BlockInteractionCommit.apply(true, world.field_72995_K, () -> world.func_180501_a(pos, state, Constants.BlockFlags.DEFAULT), () -> {
            world.func_184133_a(null, pos, ModRituals.CHALK_SOUND.get(), SoundCategory.BLOCKS,
                    0.5F, 1F + world.field_73012_v.nextFloat() * 0.5F);
            // Creative players keep full durability.
            if (!player.func_184812_l_()) {
                context.func_195996_i().func_222118_a(1, player, user -> user.func_213334_d(context.func_221531_n()));
            }
        });
    }

    @Override
    public boolean func_77616_k(ItemStack stack) {
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return false;
    }
}
