/*
 * A flat chalk glyph drawn on a solid floor, whose state holds a chalk TYPE (0–3), a LETTER (0–5)
 * and a facing. TYPE decides its behaviour. Type 0 is the only one that carries a GlyphTile,
 * accepts right-clicks and resists being placed over. Types 2 and 3 give off particles, and
 * pick-block returns the chalk item that matches the type. The glyph turns to air when the block
 * beneath no longer holds it up. Replacing it with another block or another TYPE cancels and
 * removes its tile.
 */
package com.fenlelin.block;

import com.fenlelin.machine.GlyphTile;
import com.fenlelin.registry.ModRituals;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;

@SuppressWarnings ("deprecation")
public final class GlyphBlock extends Block {
    // Chalk kind as read by getPickBlock: 0 focal, 2 fiery, 3 phasing, and 1 the ordinary ritual
    // chalk.
    public static final IntegerProperty TYPE = IntegerProperty.func_177719_a("type", 0, 3);
    // Range 0–5 matches the values that letter(pos) can return.
    public static final IntegerProperty LETTER = IntegerProperty.func_177719_a("letter", 0, 5);
    public static final DirectionProperty FACING = BlockStateProperties.field_208157_J;

    public GlyphBlock () {
        super(Properties.func_200945_a(Material.field_151594_q).func_200948_a(5, 100).func_200942_a().func_226896_b_().func_222380_e());
        // A fresh glyph defaults to ordinary ritual chalk (type 1), letter 0, facing north.
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(TYPE, 1).func_206870_a(LETTER, 0).func_206870_a(FACING, Direction.NORTH));
    }

    // Derives a letter from x + 2z, computed in long so the sum cannot overflow int. For example,
    // x=3, z=-4 gives |3 - 8| = 5, so letter 5, and x=7, z=0 gives 7 % 6 = 1.
    public static int letter (BlockPos pos) {
        return (int) (Math.abs(pos.func_177958_n() + 2L * pos.func_177952_p()) % 6L);
    }

    @Override
    protected void func_206840_a (StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(TYPE, LETTER, FACING);
    }

    @Override
    public VoxelShape func_220053_a (BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        // Cuboid coordinates are in sixteenths of a block, so this is a full-width sliver only
        // 0.04/16 of a block tall.
        return Block.func_208617_a(0, 0, 0, 16, .04, 16);
    }

    @Override
    public boolean func_196260_a (BlockState state, IWorldReader world, BlockPos pos) {
        // The glyph survives only if the block below reports a solid top face.
        return world.func_180495_p(pos.func_177977_b()).func_224755_d(world, pos.func_177977_b(), Direction.UP);
    }

    @Override
    public BlockState func_196271_a (BlockState state, Direction face, BlockState neighbor, IWorld world, BlockPos pos, BlockPos from) {
        // Only an update from below re-checks support. If that check fails, the glyph becomes air,
        // and every other update leaves the state unchanged.
        return face == Direction.DOWN && !func_196260_a(state, world, pos) ? Blocks.field_150350_a.func_176223_P() : state;
    }

    @Override
    public boolean func_196253_a (BlockState state, BlockItemUseContext context) {
        // Placing a block over a non-focal glyph replaces it, but a focal glyph (type 0) blocks
        // placement.
        return state.func_177229_b(TYPE) != 0;
    }

    @Override
    public BlockState func_185499_a (BlockState state, Rotation rotation) {
        return state.func_206870_a(FACING, rotation.func_185831_a(state.func_177229_b(FACING)));
    }

    @Override
    public BlockState func_185471_a (BlockState state, Mirror mirror) {
        return state.func_206870_a(FACING, mirror.func_185803_b(state.func_177229_b(FACING)));
    }

    @Override
    public PushReaction func_149656_h (BlockState state) {
        // Pistons break the glyph instead of moving it.
        return PushReaction.DESTROY;
    }

    @Override
    public boolean hasTileEntity (BlockState state) {
        // Only focal glyphs get a tile, so createTileEntity below is reached only for type 0.
        return state.func_177229_b(TYPE) == 0;
    }

    @Override
    public TileEntity createTileEntity (BlockState state, IBlockReader world) {
        return new GlyphTile();
    }

    @Override
    public ItemStack getPickBlock (BlockState state, RayTraceResult hit, IBlockReader world, BlockPos pos, PlayerEntity player) {
        int type = state.func_177229_b(TYPE);
        // Maps TYPE to its chalk item: 0 gives focal, 2 fiery, 3 phasing, and anything else (type
        // 1) ritual chalk.
        return new ItemStack(type == 0 ? ModRituals.FOCAL_CHALK.get() : type == 2 ? ModRituals.FIERY_CHALK.get() : type == 3 ? ModRituals.PHASING_CHALK.get() : ModRituals.RITUAL_CHALK.get());
    }

    @Override
    public void func_180655_c (BlockState state, World world, BlockPos pos, Random random) {
        int type = state.func_177229_b(TYPE);
        // Types 2 and 3 spawn one particle per display tick, each type its own kind, at y + 0.05
        // just above the floor. The x and z offsets follow a gaussian around the centre with a
        // standard deviation of 1/3 block.
        if (type >= 2)
            world.func_195594_a(type == 2 ? ParticleTypes.field_197631_x : ParticleTypes.field_197599_J, pos.func_177958_n() + .5 + random.nextGaussian() / 3, pos.func_177956_o() + .05, pos.func_177952_p() + .5 + random.nextGaussian() / 3, 0, 0, 0);
    }

    @Override
    public ActionResultType func_225533_a_ (BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        // Reacts only to a main-hand click on a focal glyph, by a player whose abilities allow
        // editing and who may modify the world at pos. Anything else passes on to normal item use.
        if (state.func_177229_b(TYPE) == 0 && hand == Hand.MAIN_HAND && player.field_71075_bZ.field_75099_e && world.func_175660_a(player, pos)) {
            // The tile interaction runs only on the server, and the instanceof check skips the
            // call when no GlyphTile is present.
            if (!world.field_72995_K && world.func_175625_s(pos) instanceof GlyphTile)
                ((GlyphTile) world.func_175625_s(pos)).interact(player);
            // Yields SUCCESS on the client and CONSUME on the server, so the click is treated as
            // handled on both sides.
            return ActionResultType.func_233537_a_(world.field_72995_K);
        } else
            return ActionResultType.PASS;
    }

    @Override
    public void func_196243_a (BlockState state, World world, BlockPos pos, BlockState next, boolean moving) {
        // The tile is dropped when the block turns into another block or the TYPE changes. A
        // change to only LETTER or FACING keeps the same tile.
        if (!state.func_203425_a(next.func_177230_c()) || next.func_177229_b(TYPE) != state.func_177229_b(TYPE)) {
            if (!world.field_72995_K && world.func_175625_s(pos) instanceof GlyphTile)
                ((GlyphTile) world.func_175625_s(pos)).cancel();
            world.func_175713_t(pos);
        }
        // The parent removal logic runs in every case, after any tile cleanup above.
        super.func_196243_a(state, world, pos, next, moving);
    }
}
