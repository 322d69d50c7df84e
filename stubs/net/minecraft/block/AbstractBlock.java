// Stand-in for the game's net.minecraft.block.AbstractBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import com.google.common.collect.ImmutableMap;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.ToIntFunction;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.FluidState;
import net.minecraft.fluid.Fluids;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameterSets;
import net.minecraft.loot.LootParameters;
import net.minecraft.state.Property;
import net.minecraft.state.StateHolder;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tags.ITag;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.registries.ForgeRegistryEntry;

// The deprecated per-state hooks of the game; AbstractBlockState calls them, so a subclass override is what the host runs.
public abstract class AbstractBlock extends ForgeRegistryEntry<Block> {
    static final ResourceLocation EMPTY_LOOT = new ResourceLocation("minecraft", "empty");

    protected final Material field_149764_J;
    protected final boolean field_149786_r;
    protected final boolean field_149789_z;
    protected final AbstractBlock.Properties field_235684_aB_;
    private ResourceLocation lootTable;

    public AbstractBlock(AbstractBlock.Properties properties) {
        this.field_235684_aB_ = properties;
        this.field_149764_J = properties.material;
        this.field_149786_r = properties.blocksMovement;
        this.field_149789_z = properties.ticksRandomly;
        this.lootTable = properties.noDrops ? EMPTY_LOOT : null;
    }

    public void func_196248_b(BlockState state, IWorld world, BlockPos pos, int flags, int recursionLeft) {
    }

    public BlockState func_185499_a(BlockState state, Rotation rotation) { return state; }

    public BlockState func_185471_a(BlockState state, Mirror mirror) { return state; }

    public boolean func_196253_a(BlockState state, BlockItemUseContext context) {
        return field_149764_J.func_76222_j() && (context.func_195996_i().func_190926_b() || context.func_195996_i().func_77973_b() != ((Block) this).func_199767_j());
    }

    public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos) {
        return state;
    }

    public void func_220069_a(BlockState state, World world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
    }

    public void func_220082_b(BlockState state, World world, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.hasTileEntity() && (!state.func_203425_a(newState.func_177230_c()) || !newState.hasTileEntity())) world.func_175713_t(pos);
    }

    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        return ActionResultType.PASS;
    }

    public boolean func_189539_a(BlockState state, World world, BlockPos pos, int id, int param) { return false; }

    public BlockRenderType func_149645_b(BlockState state) { return BlockRenderType.MODEL; }

    public boolean func_149744_f(BlockState state) { return false; }

    public PushReaction func_149656_h(BlockState state) { return field_149764_J.func_186274_m(); }

    /**
     * A state whose field_208198_y property is true reports a fluid here. The game's base method
     * returns the empty fluid state for every block and leaves fluids to subclasses that override
     * it.
     */
    public FluidState func_204507_t(BlockState state) {
        return state.func_235901_b_(BlockStateProperties.field_208198_y) && state.func_177229_b(BlockStateProperties.field_208198_y)
                ? Fluids.field_204546_a.func_207188_f() : Fluids.field_204541_a.func_207188_f();
    }

    public int func_180656_a(BlockState state, IBlockReader world, BlockPos pos, Direction side) { return 0; }

    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) { return VoxelShapes.func_197868_b(); }

    public VoxelShape func_220071_b(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        return field_149786_r ? state.func_215700_a(world, pos, context) : VoxelShapes.func_197880_a();
    }

    public VoxelShape func_196247_c(BlockState state, IBlockReader world, BlockPos pos) { return state.func_196954_c(world, pos); }

    public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) { return true; }

    public void func_225534_a_(BlockState state, ServerWorld world, BlockPos pos, Random rand) {
    }

    public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random rand) {
        func_225534_a_(state, world, pos, rand);
    }

    public boolean func_149653_t(BlockState state) { return field_149789_z; }

    // Forge: the harvest tool and level named by the block's properties.
    public ToolType getHarvestTool(BlockState state) { return field_235684_aB_.harvestTool; }

    public int getHarvestLevel(BlockState state) { return field_235684_aB_.harvestLevel; }

    // Forge's blockStrength: dig speed over hardness, slowed down without the right tool.
    public float func_180647_a(BlockState state, PlayerEntity player, IBlockReader world, BlockPos pos) {
        float hardness = state.func_185887_b(world, pos);
        // Any negative hardness gives 0 in this stub, while the game treats only exactly -1 as
        // unbreakable.
        if (hardness < 0) return 0;
        boolean harvest = !state.func_235783_q_() || player.func_234569_d_(state);
        return player.getDigSpeed(state, pos) / hardness / (harvest ? 30 : 100);
    }

    public void func_196262_a(BlockState state, World world, BlockPos pos, Entity entity) {
    }

    public ResourceLocation func_220068_i() {
        if (lootTable == null) {
            ResourceLocation id = getRegistryName();
            lootTable = id == null ? EMPTY_LOOT : new ResourceLocation(id.func_110624_b(), "blocks/" + id.func_110623_a());
        }
        return lootTable;
    }

    public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
        ResourceLocation id = func_220068_i();
        if (id.equals(EMPTY_LOOT)) return Collections.emptyList();
        LootContext context = builder.func_216015_a(LootParameters.field_216287_g, state).func_216022_a(LootParameterSets.field_216267_h);
        return context.func_202879_g().func_73046_m().func_200249_aQ().func_186521_a(id).func_216113_a(context);
    }

    public static class Properties {
        Material material;
        float hardness;
        float resistance;
        boolean blocksMovement = true;
        boolean solid = true;
        boolean ticksRandomly;
        boolean requiresTool;
        boolean variableOpacity;
        boolean noDrops;
        boolean air;
        SoundType soundType = SoundType.field_185851_d;
        ToIntFunction<BlockState> lightLevel = state -> 0;
        ToolType harvestTool;
        int harvestLevel = -1;

        private Properties(Material material) { this.material = material; }

        public static Properties func_200945_a(Material material) { return new Properties(material); }

        public static Properties func_200950_a(AbstractBlock block) {
            Properties from = block.field_235684_aB_, p = new Properties(from.material);
            p.hardness = from.hardness;
            p.resistance = from.resistance;
            p.blocksMovement = from.blocksMovement;
            p.solid = from.solid;
            p.ticksRandomly = from.ticksRandomly;
            p.requiresTool = from.requiresTool;
            p.variableOpacity = from.variableOpacity;
            p.soundType = from.soundType;
            p.lightLevel = from.lightLevel;
            p.harvestTool = from.harvestTool;
            p.harvestLevel = from.harvestLevel;
            p.air = from.air;
            return p;
        }

        public Properties func_235859_g_() {
            air = true;
            return this;
        }

        public Properties func_200942_a() {
            blocksMovement = false;
            solid = false;
            return this;
        }

        public Properties func_226896_b_() {
            solid = false;
            return this;
        }

        public Properties func_200947_a(SoundType sound) {
            soundType = sound;
            return this;
        }

        public Properties func_235838_a_(ToIntFunction<BlockState> light) {
            lightLevel = light;
            return this;
        }

        public Properties func_200948_a(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0, resistance);
            return this;
        }

        public Properties func_200943_b(float hardnessAndResistance) { return func_200948_a(hardnessAndResistance, hardnessAndResistance); }

        public Properties func_200944_c() {
            ticksRandomly = true;
            return this;
        }

        public Properties func_208770_d() {
            variableOpacity = true;
            return this;
        }

        public Properties func_222380_e() {
            noDrops = true;
            return this;
        }

        public Properties func_235861_h_() {
            requiresTool = true;
            return this;
        }

        public Properties harvestTool(ToolType tool) {
            harvestTool = tool;
            return this;
        }

        public Properties harvestLevel(int level) {
            harvestLevel = level;
            return this;
        }

    }

    // The per-state view: every hook below forwards to the block, passing this state.
    public abstract static class AbstractBlockState extends StateHolder<Block, BlockState> {
        protected AbstractBlockState(Block block, ImmutableMap<Property<?>, Comparable<?>> values) { super(block, values); }

        protected abstract BlockState func_230340_p_();

        public Block func_177230_c() { return field_235892_c_; }

        public Material func_185904_a() { return field_235892_c_.field_149764_J; }

        public boolean func_196958_f() { return field_235892_c_.field_235684_aB_.air; }

        public boolean func_203425_a(Block block) { return field_235892_c_ == block; }

        public boolean func_235714_a_(ITag<Block> tag) { return tag.func_230235_a_(field_235892_c_); }

        public FluidState func_204520_s() { return field_235892_c_.func_204507_t(func_230340_p_()); }

        public boolean func_204519_t() { return field_235892_c_.func_149653_t(func_230340_p_()); }

        public int func_185906_d() { return field_235892_c_.field_235684_aB_.lightLevel.applyAsInt(func_230340_p_()); }

        public float func_185887_b(IBlockReader world, BlockPos pos) { return field_235892_c_.field_235684_aB_.hardness; }

        public boolean func_235783_q_() { return field_235892_c_.field_235684_aB_.requiresTool; }

        public BlockState func_185907_a(Rotation rotation) { return field_235892_c_.func_185499_a(func_230340_p_(), rotation); }

        public BlockState func_185902_a(Mirror mirror) { return field_235892_c_.func_185471_a(func_230340_p_(), mirror); }

        public int func_185911_a(IBlockReader world, BlockPos pos, Direction side) { return field_235892_c_.func_180656_a(func_230340_p_(), world, pos, side); }

        public VoxelShape func_196954_c(IBlockReader world, BlockPos pos) { return func_215700_a(world, pos, ISelectionContext.func_216377_a()); }

        public VoxelShape func_215700_a(IBlockReader world, BlockPos pos, ISelectionContext context) {
            return field_235892_c_.func_220053_a(func_230340_p_(), world, pos, context);
        }

        public VoxelShape func_196952_d(IBlockReader world, BlockPos pos) { return func_215685_b(world, pos, ISelectionContext.func_216377_a()); }

        public VoxelShape func_215685_b(IBlockReader world, BlockPos pos, ISelectionContext context) {
            return field_235892_c_.func_220071_b(func_230340_p_(), world, pos, context);
        }

        // A side is solid when one collision box covers that whole face of the block.
        public boolean func_224755_d(IBlockReader world, BlockPos pos, Direction side) {
            // Each box is tested on its own, so two boxes that only together cover a face do not
            // count. The game tests the combined shape.
            for (AxisAlignedBB b : func_196952_d(world, pos).func_197756_d()) {
                boolean x = b.field_72340_a <= 0 && b.field_72336_d >= 1, y = b.field_72338_b <= 0 && b.field_72337_e >= 1, z = b.field_72339_c <= 0 && b.field_72334_f >= 1;
                switch (side) {
                    case DOWN: if (x && z && b.field_72338_b <= 0) return true; break;
                    case UP: if (x && z && b.field_72337_e >= 1) return true; break;
                    case NORTH: if (x && y && b.field_72339_c <= 0) return true; break;
                    case SOUTH: if (x && y && b.field_72334_f >= 1) return true; break;
                    case WEST: if (y && z && b.field_72340_a <= 0) return true; break;
                    default: if (y && z && b.field_72336_d >= 1) return true; break;
                }
            }
            return false;
        }

        public boolean func_235785_r_(IBlockReader world, BlockPos pos) {
            for (AxisAlignedBB b : func_196952_d(world, pos).func_197756_d())
                if (b.field_72340_a <= 0 && b.field_72338_b <= 0 && b.field_72339_c <= 0 && b.field_72336_d >= 1 && b.field_72337_e >= 1 && b.field_72334_f >= 1) return true;
            return false;
        }

        public boolean func_215686_e(IBlockReader world, BlockPos pos) { return func_185904_a().func_76218_k() && func_235785_r_(world, pos); }

        public boolean func_200015_d(IBlockReader world, BlockPos pos) { return field_235892_c_.field_235684_aB_.solid && func_235785_r_(world, pos); }

        public boolean func_215688_a(IBlockReader world, BlockPos pos, EntityType<?> type) { return func_224755_d(world, pos, Direction.UP) && func_185906_d() < 14; }

        public boolean func_196955_c(IWorldReader world, BlockPos pos) { return field_235892_c_.func_196260_a(func_230340_p_(), world, pos); }

        public boolean func_196953_a(BlockItemUseContext context) { return field_235892_c_.func_196253_a(func_230340_p_(), context); }

        public BlockState func_196956_a(Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos) {
            return field_235892_c_.func_196271_a(func_230340_p_(), facing, facingState, world, pos, facingPos);
        }

        // Shape updates for the six neighbours; a neighbour that answers with air is removed.
        public void func_241482_a_(IWorld world, BlockPos pos, int flags, int recursionLeft) {
            // Neighbours are visited in Direction's declaration order, while the game updates them
            // west, east, north, south, down, up.
            for (Direction d : Direction.values()) {
                BlockPos other = pos.func_177972_a(d);
                BlockState old = world.func_180495_p(other);
                Block.func_241468_a_(old, old.func_196956_a(d.func_176734_d(), func_230340_p_(), world, other, pos), world, other, flags, recursionLeft);
            }
        }

        public void func_241483_a_(IWorld world, BlockPos pos, int flags, int recursionLeft) {
            field_235892_c_.func_196248_b(func_230340_p_(), world, pos, flags, recursionLeft);
        }

        public void func_215697_a(World world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
            field_235892_c_.func_220069_a(func_230340_p_(), world, pos, block, fromPos, isMoving);
        }

        public void func_215705_a(World world, BlockPos pos, BlockState oldState, boolean isMoving) {
            field_235892_c_.func_220082_b(func_230340_p_(), world, pos, oldState, isMoving);
        }

        public void func_196947_b(World world, BlockPos pos, BlockState newState, boolean isMoving) {
            field_235892_c_.func_196243_a(func_230340_p_(), world, pos, newState, isMoving);
        }

        public void func_227033_a_(ServerWorld world, BlockPos pos, Random rand) { field_235892_c_.func_225534_a_(func_230340_p_(), world, pos, rand); }

        public void func_227034_b_(ServerWorld world, BlockPos pos, Random rand) { field_235892_c_.func_225542_b_(func_230340_p_(), world, pos, rand); }

        public void func_196950_a(World world, BlockPos pos, Entity entity) { field_235892_c_.func_196262_a(func_230340_p_(), world, pos, entity); }

        public ActionResultType func_227031_a_(World world, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
            return field_235892_c_.func_225533_a_(func_230340_p_(), world, hit.func_216350_a(), player, hand, hit);
        }

        public boolean func_235728_a_(World world, BlockPos pos, int id, int param) { return field_235892_c_.func_189539_a(func_230340_p_(), world, pos, id, param); }

        public List<ItemStack> func_215693_a(LootContext.Builder builder) { return field_235892_c_.func_220076_a(func_230340_p_(), builder); }

        public boolean hasTileEntity() { return field_235892_c_.hasTileEntity(func_230340_p_()); }

        public boolean canSustainPlant(IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable) {
            return field_235892_c_.canSustainPlant(func_230340_p_(), world, pos, facing, plantable);
        }

        public int getFlammability(IBlockReader world, BlockPos pos, Direction face) { return field_235892_c_.getFlammability(func_230340_p_(), world, pos, face); }

        public boolean isFlammable(IBlockReader world, BlockPos pos, Direction face) { return field_235892_c_.isFlammable(func_230340_p_(), world, pos, face); }

        public int getFireSpreadSpeed(IBlockReader world, BlockPos pos, Direction face) { return field_235892_c_.getFireSpreadSpeed(func_230340_p_(), world, pos, face); }
    }
}
