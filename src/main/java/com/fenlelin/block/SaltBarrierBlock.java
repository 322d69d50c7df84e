/*
 * Lays a one-pixel salt line that links to nearby salt much like redstone dust, and becomes an
 * invisible wall only for certain entities. connections works out four side flags and four climb
 * flags from the blocks around a position. Placement, neighbour updates and diagonal updates all
 * go through connections, and salt that loses its support turns to air. blocks decides for each
 * entity whether the collision shape is a tall wall or nothing. Mob pathing always treats the cell
 * as blocked.
 */
package com.fenlelin.block;

import com.fenlelin.combat.MaterialEffects;
import com.fenlelin.registry.ModItems;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.monster.SlimeEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.ITag;
import net.minecraft.util.Direction;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.EntitySelectionContext;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;

public final class SaltBarrierBlock extends Block {
    /**
     * Side flags are true when salt continues toward that side on the same level, climbs onto it
     * or steps down past it.
     */
    public static final BooleanProperty NORTH = BooleanProperty.func_177716_a("north");
    public static final BooleanProperty EAST = BooleanProperty.func_177716_a("east");
    public static final BooleanProperty SOUTH = BooleanProperty.func_177716_a("south");
    public static final BooleanProperty WEST = BooleanProperty.func_177716_a("west");
    /**
     * Entity types in this tag are stopped whatever the other tests in blocks say.
     */
    public static final ITag.INamedTag<EntityType<?>> BLOCKED = EntityTypeTags.createOptional(new ResourceLocation("fenlelin", "salt_barrier_blocked"));
    /**
     * Climb flags are set only when the salt rises onto that neighbour and the neighbour has a
     * solid face toward this cell.
     */
    public static final BooleanProperty NORTH_UP = BooleanProperty.func_177716_a("north_up");
    public static final BooleanProperty EAST_UP = BooleanProperty.func_177716_a("east_up");
    public static final BooleanProperty SOUTH_UP = BooleanProperty.func_177716_a("south_up");
    public static final BooleanProperty WEST_UP = BooleanProperty.func_177716_a("west_up");

    /**
     * Pairs each horizontal direction with its side or climb flag; connections, rotate and mirror
     * all rely on this pairing, and UP or DOWN throws.
     */
    public static BooleanProperty connection(Direction direction, boolean up) {
        switch (direction) {
            case NORTH:
                return up ? NORTH_UP : NORTH;
            case EAST:
                return up ? EAST_UP : EAST;
            case SOUTH:
                return up ? SOUTH_UP : SOUTH;
            case WEST:
                return up ? WEST_UP : WEST;
            default:
                throw new IllegalArgumentException("Horizontal direction required");
        }
    }

    /**
     * Slimes and tagged types are always stopped; other living entities are stopped when cold-iron
     * weak, or when silver weak but not werewolves. For example, a silver-weak werewolf with no
     * cold-iron weakness passes, while the same type also marked cold-iron weak is stopped.
     */
    public static boolean blocks(boolean explicit, boolean living, boolean silver, boolean werewolf, boolean cold, boolean slime) {
        return explicit || slime ||
               living && (silver && !werewolf || cold);
    }

    /**
     * Null yields false, so a shape query with no entity sees no collision.
     */
    public static boolean blocks(final Entity entity) {
        return entity != null && blocks(
                BLOCKED.func_230235_a_(entity.func_200600_R()),
                entity instanceof LivingEntity,
                MaterialEffects.SILVER_WEAK.func_230235_a_(entity.func_200600_R()),
                PurifyingEarthBlock.WEREWOLVES.func_230235_a_(entity.func_200600_R()),
                MaterialEffects.COLD_IRON_WEAK.func_230235_a_(entity.func_200600_R()),
                entity instanceof SlimeEntity);
    }

    /**
     * Units are sixteenths of a block, so the outline is a one-pixel slab, and the wall reaches
     * 256/16 = 16 blocks below and above the cell, which stops blocked entities from jumping or
     * falling past it.
     */
    private static final VoxelShape OUTLINE = Block.func_208617_a(0, 0, 0, 16, 1, 16);
    private static final VoxelShape WALL = Block.func_208617_a(0, -256, 0, 16, 256, 16);

    public SaltBarrierBlock() {
        super(Properties.func_200945_a(Material.field_151594_q).func_200943_b(0).func_200947_a(SoundType.field_185855_h).func_226896_b_().func_208770_d());
        // Every flag starts false; placement recomputes them at once.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(NORTH, false)
                .func_206870_a(EAST, false)
                .func_206870_a(SOUTH, false)
                .func_206870_a(WEST, false)
                .func_206870_a(NORTH_UP, false)
                .func_206870_a(EAST_UP, false)
                .func_206870_a(SOUTH_UP, false)
                .func_206870_a(WEST_UP, false));
    }

    protected void func_206840_a(final StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(NORTH, EAST, SOUTH, WEST, NORTH_UP, EAST_UP, SOUTH_UP, WEST_UP);
    }

    public BlockState func_196258_a(final BlockItemUseContext context) {
        final BlockPos pos = context.func_195995_a();
        final IWorldReader world = context.func_195991_k();
        return this.connections(this.func_176223_P(), world, pos);
    }

    /**
     * A climb needs a non-full block above this cell, a neighbour with a solid top or a hopper,
     * and salt resting on that neighbour. A side links when climbing, when the neighbour is salt,
     * or when the neighbour is not a full cube and has salt below it (the step-down case). Both
     * flags are rewritten for every side on each call, so stale links clear.
     */
    public BlockState connections(BlockState state, final IBlockReader world, final BlockPos pos) {
        final boolean headroom = !world.func_180495_p(pos.func_177984_a()).func_215686_e(world, pos.func_177984_a());
        for (final Direction direction : Direction.Plane.HORIZONTAL) {
            final BlockPos side = pos.func_177972_a(direction);
            final BlockState neighbor = world.func_180495_p(side);
            final boolean rise = headroom && this.supports(world, side) &&
                                 world.func_180495_p(side.func_177984_a()).func_203425_a(this);
            final boolean up = rise && neighbor.func_224755_d(world, side, direction.func_176734_d());
            final boolean connected = rise || neighbor.func_203425_a(this) ||
                                      !neighbor.func_215686_e(world, side) && world.func_180495_p(side.func_177977_b()).func_203425_a(this);
            state = state.func_206870_a(connection(direction, false), connected)
                    .func_206870_a(connection(direction, true), up);
        }
        return state;
    }

    /**
     * Support means a solid upward face or a hopper; it is checked below for survival and beside
     * for climbs.
     */
    private boolean supports(final IBlockReader world, final BlockPos pos) {
        return world.func_180495_p(pos).func_224755_d(world, pos, Direction.UP) ||
               world.func_180495_p(pos).func_203425_a(Blocks.field_150438_bZ);
    }

    public boolean func_196260_a(final BlockState state, final IWorldReader world, final BlockPos pos) {
        final BlockPos below = pos.func_177977_b();
        return this.supports(world, below);
    }

    /**
     * The survival check comes first, so unsupported salt becomes air; otherwise every side is
     * relinked, not only the side that changed.
     */
    public BlockState func_196271_a(final BlockState state, final Direction direction, final BlockState neighbor,
                                    final IWorld world, final BlockPos pos, final BlockPos neighborPos) {
        if (!this.func_196260_a(state, world, pos)) {
            return Blocks.field_150350_a.func_176223_P();
        }
        return this.connections(state, world, pos);
    }

    /**
     * Relinks salt one level above and below each horizontal neighbour, which plain neighbour
     * updates don't reach, so climb and step-down links stay in step. Salt that no longer survives
     * becomes air. States that have not changed are skipped. Each hop lowers depth by one, so the
     * cascade ends at zero.
     */
    public void func_196248_b(final BlockState state, final IWorld world, final BlockPos pos, final int flags, final int depth) {
        if (depth <= 0) {
            return;
        }
        for (final Direction direction : Direction.Plane.HORIZONTAL) {
            for (final int dy : new int[]{-1, +1}) {
                final BlockPos target = pos.func_177972_a(direction).func_177982_a(0, dy, 0);
                final BlockState old = world.func_180495_p(target);
                if (old.func_203425_a(this)) {
                    final BlockState next = old.func_196955_c(world, target) ? this.connections(old, world, target) :
                                            Blocks.field_150350_a.func_176223_P();
                    if (next != old) {
                        func_241468_a_(old, next, world, target, flags, depth - 1);
                    }
                }
            }
        }
    }

    /**
     * Reads from the untouched input and writes to the copy, so no flag is read after being
     * overwritten; for example, a clockwise turn moves the NORTH value to EAST while the old EAST
     * value goes to SOUTH.
     */
    public BlockState func_185499_a(BlockState state, Rotation rotation) {
        BlockState result = state;
        for (final Direction direction : Direction.Plane.HORIZONTAL) {
            for (final boolean up : new boolean[]{false, true}) {
                result = result.func_206870_a(connection(rotation.func_185831_a(direction), up), state.func_177229_b(connection(direction, up)));
            }
        }
        return result;
    }

    /**
     * Uses the same read-from-original pattern as rotation; a direction the mirror leaves in place
     * just copies its own flags back.
     */
    public BlockState func_185471_a(BlockState state, Mirror mirror) {
        BlockState result = state;
        for (final Direction direction : Direction.Plane.HORIZONTAL) {
            for (final boolean up : new boolean[]{false, true}) {
                result = result.func_206870_a(connection(mirror.func_185803_b(direction), up), state.func_177229_b(connection(direction, up)));
            }
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        return OUTLINE;
    }

    /**
     * Only the entity-aware context carries an entity; other contexts pass null and get an empty
     * shape.
     */
    @SuppressWarnings("deprecation")
    public VoxelShape func_220071_b(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        final Entity entity = context instanceof EntitySelectionContext ?
                              ((EntitySelectionContext) context).getEntity() : null;
        return blocks(entity) ? WALL : VoxelShapes.func_197880_a();
    }

    public VoxelShape func_196247_c(BlockState state, IBlockReader world, BlockPos pos) {
        return VoxelShapes.func_197880_a();
    }

    /**
     * Pistons break salt instead of pushing it.
     */
    public PushReaction func_149656_h(BlockState state) {
        return PushReaction.DESTROY;
    }

    /**
     * Pathing sees every salt cell as blocked, even for mobs that blocks would let through.
     */
    public net.minecraft.pathfinding.PathNodeType getAiPathNodeType(
            final BlockState state, final IBlockReader world, final BlockPos pos,
            @Nullable final MobEntity entity) {
        return PathNodeType.BLOCKED;
    }

    /**
     * Pick-block returns the salt item.
     */
    public ItemStack func_185473_a(IBlockReader world, BlockPos pos, BlockState state) {
        return new ItemStack(ModItems.SALT.get());
    }
}
