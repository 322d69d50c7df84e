// Stand-in for the game's net.minecraft.world.World (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;


import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.FluidState;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.particles.IParticleData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeContainer;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.border.WorldBorder;
import net.minecraft.world.chunk.AbstractChunkProvider;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.storage.IWorldInfo;

// The block map lives in the chunks (made on demand, absent = air); entities and players are kept by id and UUID.
public abstract class World implements IWorld, AutoCloseable {
    public static final RegistryKey<World> field_234918_g_ = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("overworld"));
    public static final RegistryKey<World> field_234919_h_ = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("the_nether"));
    public static final RegistryKey<World> field_234920_i_ = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("the_end"));
    private static final Direction[] NEIGHBOUR_ORDER = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};

    public final Random field_73012_v = new Random();
    public final boolean field_72995_K;
    protected final IWorldInfo field_72986_A;
    public final List<TileEntity> field_147482_g = new ArrayList<>();
    public final List<TileEntity> field_175730_i = new ArrayList<>();
    protected final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    protected final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    protected final List<PlayerEntity> players = new ArrayList<>();
    protected final List<BlockEvent> blockEvents = new ArrayList<>();
    protected AbstractChunkProvider chunkProvider;
    private final Map<Long, Chunk> chunks = new HashMap<>();
    private final RegistryKey<World> dimension;
    private final DimensionType dimensionType;
    private final WorldBorder worldBorder = new WorldBorder();
    private final Biome defaultBiome;

    protected World(IWorldInfo info, RegistryKey<World> dimension, DimensionType dimensionType, boolean isRemote) {
        this.field_72986_A = info;
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.field_72995_K = isRemote;
        this.chunkProvider = new AbstractChunkProvider(this);
        RegistryKey<Biome> biome = dimension == field_234919_h_ ? Biomes.field_235254_j_ : dimension == field_234920_i_ ? Biomes.field_76779_k : Biomes.field_76772_c;
        this.defaultBiome = WorldGenRegistries.field_243657_i.func_230516_a_(biome);
    }

    public RegistryKey<World> func_234923_W_() { return dimension; }

    @Override public DimensionType func_230315_m_() { return dimensionType; }

    @Override public boolean func_201670_d() { return field_72995_K; }

    @Override public IWorldInfo func_72912_H() { return field_72986_A; }

    public GameRules func_82736_K() { return field_72986_A.func_82574_x(); }

    public long func_82737_E() { return field_72986_A.func_82573_f(); }

    public long func_72820_D() { return field_72986_A.func_76073_f(); }

    @Override public WorldBorder func_175723_af() { return worldBorder; }

    @Override public DynamicRegistries func_241828_r() { return DynamicRegistries.func_239770_b_(); }

    @Override public AbstractChunkProvider func_72863_F() { return chunkProvider; }

    public MinecraftServer func_73046_m() { return null; }

    public RecipeManager func_199532_z() { return func_73046_m() == null ? null : func_73046_m().func_199529_aN(); }

    public static boolean func_189509_E(BlockPos pos) { return pos.func_177956_o() < 0 || pos.func_177956_o() >= 256; }

    // ---- chunks and blocks

    public Chunk func_212866_a_(int chunkX, int chunkZ) {
        // A missing chunk is made at once, with every biome cell set to this dimension's default
        // biome; the game loads or generates the chunk instead.
        return chunks.computeIfAbsent(ChunkPos.func_77272_a(chunkX, chunkZ), k -> {
            Biome[] cells = new Biome[1024];
            java.util.Arrays.fill(cells, defaultBiome);
            return new Chunk(this, new ChunkPos(chunkX, chunkZ), new BiomeContainer(WorldGenRegistries.field_243657_i, cells));
        });
    }

    public Chunk func_175726_f(BlockPos pos) { return func_212866_a_(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4); }

    protected java.util.Collection<Chunk> loadedChunks() { return chunks.values(); }

    private Chunk loadedChunk(BlockPos pos) { return chunks.get(ChunkPos.func_77272_a(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4)); }

    /**
     * Every chunk inside this range counts as present; the game asks its chunk source whether the
     * chunk is loaded.
     */
    @Override public boolean func_217354_b(int chunkX, int chunkZ) { return Math.abs(chunkX) < 1875000 && Math.abs(chunkZ) < 1875000; }

    @Override public BlockState func_180495_p(BlockPos pos) {
        // Out-of-height positions and chunks not yet made read as plain air, and no chunk is made;
        // the game gives void air out of height and loads the chunk.
        Chunk chunk = func_189509_E(pos) ? null : loadedChunk(pos);
        return chunk == null ? Blocks.field_150350_a.func_176223_P() : chunk.func_180495_p(pos);
    }

    @Override public FluidState func_204610_c(BlockPos pos) { return func_180495_p(pos).func_204520_s(); }

    public boolean func_175656_a(BlockPos pos, BlockState state) { return func_180501_a(pos, state, 3); }

    // flags: 1 notify neighbours, 2 send to clients (nothing to send here), 16 no shape updates (six neighbours, then
    // diagonal ones), 32 no drops from shape updates, 64 block is moving.
    @Override public boolean func_241211_a_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (func_189509_E(pos)) return false;
        BlockState old = func_175726_f(pos).func_177436_a(pos, state, (flags & 64) != 0);
        if (old == null) return false;
        if (func_180495_p(pos) == state) {
            if ((flags & 2) != 0) func_184138_a(pos, old, state, flags);
            // The game also updates comparator output here when the new block has comparator
            // input; this stub does not.
            if ((flags & 1) != 0) func_230547_a_(pos, old.func_177230_c());
            if ((flags & 16) == 0 && recursionLeft > 0) {
                int shapeFlags = flags & -34;
                old.func_241483_a_(this, pos, shapeFlags, recursionLeft - 1);
                state.func_241482_a_(this, pos, shapeFlags, recursionLeft - 1);
                state.func_241483_a_(this, pos, shapeFlags, recursionLeft - 1);
            }
        }
        return true;
    }

    @Override public boolean func_217377_a(BlockPos pos, boolean isMoving) {
        return func_241211_a_(pos, func_204610_c(pos).func_206883_i(), 3 | (isMoving ? 64 : 0), 512);
    }

    @Override public boolean func_241212_a_(BlockPos pos, boolean dropBlock, Entity entity, int recursionLeft) {
        BlockState state = func_180495_p(pos);
        if (state.func_196958_f()) return false;
        FluidState fluid = func_204610_c(pos);
        // The game plays the block-break level event (except for fire) before dropping; this stub
        // plays none.
        if (dropBlock) Block.func_220054_a(state, this, pos, state.hasTileEntity() ? func_175625_s(pos) : null, entity, ItemStack.field_190927_a);
        return func_241211_a_(pos, fluid.func_206883_i(), 3, recursionLeft);
    }

    public void func_230547_a_(BlockPos pos, Block block) { func_195593_d(pos, block); }

    public void func_195593_d(BlockPos pos, Block block) {
        for (Direction side : NEIGHBOUR_ORDER) func_190524_a(pos.func_177972_a(side), block, pos);
    }

    public void func_190524_a(BlockPos pos, Block block, BlockPos fromPos) {
        if (field_72995_K) return;
        BlockState state = func_180495_p(pos);
        state.func_215697_a(this, pos, block, fromPos, false);
    }

    public void func_184138_a(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public void func_175641_c(BlockPos pos, Block block, int eventId, int eventParam) {
        // There is no duplicate check; the game's server world queues an identical event only
        // once.
        blockEvents.add(new BlockEvent(pos.func_185334_h(), block, eventId, eventParam));
    }

    public boolean func_175660_a(PlayerEntity player, BlockPos pos) { return true; }

    // Some neighbour gives weak redstone power towards pos.
    public boolean func_175640_z(BlockPos pos) {
        for (Direction side : NEIGHBOUR_ORDER) {
            BlockPos at = pos.func_177972_a(side);
            BlockState state = func_180495_p(at);
            // Only the neighbour's own weak power counts; the game also takes strong power
            // conducted through a solid neighbour block.
            if (state.func_185911_a(this, at, side) > 0) return true;
        }
        return false;
    }

    @Override public int func_201676_a(Heightmap.Type type, int x, int z) {
        Chunk chunk = chunks.get(ChunkPos.func_77272_a(x >> 4, z >> 4));
        return chunk == null ? 0 : chunk.func_201576_a(type, x, z) + 1;
    }

    // ---- tile entities

    @Override public TileEntity func_175625_s(BlockPos pos) {
        Chunk chunk = func_189509_E(pos) ? null : loadedChunk(pos);
        return chunk == null ? null : chunk.func_175625_s(pos);
    }

    public void func_175690_a(BlockPos pos, TileEntity tile) {
        if (tile == null || func_189509_E(pos)) return;
        BlockPos key = pos.func_185334_h();
        Map<BlockPos, TileEntity> tiles = func_175726_f(key).func_177434_r();
        TileEntity old = tiles.get(key);
        if (old == tile) return;
        if (old != null) func_175713_t(key);
        tile.func_226984_a_(this, key);
        tile.func_145829_t();
        tiles.put(key, tile);
        field_147482_g.add(tile);
        if (tile instanceof ITickableTileEntity) field_175730_i.add(tile);
        tile.onLoad();
    }

    public void func_175713_t(BlockPos pos) {
        Chunk chunk = func_189509_E(pos) ? null : loadedChunk(pos);
        TileEntity tile = chunk == null ? null : chunk.func_177434_r().remove(pos);
        if (tile == null) return;
        tile.func_145843_s();
        field_147482_g.remove(tile);
        field_175730_i.remove(tile);
    }

    // ---- entities

    @Override public boolean func_217376_c(Entity entity) {
        if (entity.field_70128_L || entitiesByUuid.containsKey(entity.func_110124_au())) return false;
        entitiesById.put(entity.func_145782_y(), entity);
        entitiesByUuid.put(entity.func_110124_au(), entity);
        if (entity instanceof PlayerEntity) players.add((PlayerEntity) entity);
        return true;
    }

    protected void removeEntityFromWorld(Entity entity) {
        entitiesById.remove(entity.func_145782_y());
        entitiesByUuid.remove(entity.func_110124_au(), entity);
        players.remove(entity);
    }

    @Override public List<Entity> func_175674_a(Entity except, AxisAlignedBB box, Predicate<? super Entity> filter) {
        List<Entity> result = new ArrayList<>();
        for (Entity e : entitiesById.values())
            if (e != except && !e.field_70128_L && e.func_174813_aQ().func_72326_a(box) && (filter == null || filter.test(e))) result.add(e);
        return result;
    }

    @Override public <T extends Entity> List<T> func_175647_a(Class<? extends T> type, AxisAlignedBB box, Predicate<? super T> filter) {
        List<T> result = new ArrayList<>();
        for (Entity e : entitiesById.values()) {
            if (!type.isInstance(e) || e.field_70128_L || !e.func_174813_aQ().func_72326_a(box)) continue;
            T t = type.cast(e);
            if (filter == null || filter.test(t)) result.add(t);
        }
        return result;
    }

    @Override public List<? extends PlayerEntity> func_217369_A() { return players; }

    public void func_72960_a(Entity entity, byte state) {
    }

    // ---- time, weather, light, biome

    @Override public DifficultyInstance func_175649_E(BlockPos pos) {
        // Inhabited time is always 0 and the moon factor always applies; the game uses both only
        // for a loaded position.
        return new DifficultyInstance(func_175659_aa(), func_72820_D(), 0L, func_242413_ae());
    }

    // Plain sky darkening: 0 by day, up to 11 at night, more when it rains or thunders.
    @Override public int func_175657_ab() {
        double sun = Math.cos((Math.floorMod(func_72820_D(), 24000L) - 6000) / 24000.0 * 2 * Math.PI);
        int dark = (int) (11 * Math.min(1, Math.max(0, (0.05 - sun) / 0.4)));
        if (func_72896_J()) dark += 2;
        if (func_72911_I()) dark += 3;
        return Math.min(dark, 11);
    }

    public boolean func_72935_r() { return !dimensionType.func_241514_p_() && func_175657_ab() < 4; }

    /**
     * Rain and thunder follow the world-info flags at once; the game reads strengths that fade
     * over ticks, counting rain above 0.2 and thunder above 0.9.
     */
    public boolean func_72896_J() { return field_72986_A.func_76059_o(); }

    public boolean func_72911_I() { return func_72896_J() && field_72986_A.func_76061_m(); }

    public boolean func_175727_C(BlockPos pos) {
        // The game also requires no motion-blocking block above and a biome temperature of at
        // least 0.15 here.
        return func_72896_J() && func_226660_f_(pos) && func_226691_t_(pos).func_201851_b() == Biome.RainType.RAIN;
    }

    // Block light is 0; sky light is 15 where no opaque block stands above, 0 below one.
    @Override public int func_226658_a_(LightType type, BlockPos pos) {
        if (type == LightType.BLOCK || !dimensionType.func_218272_d()) return 0;
        Chunk chunk = loadedChunk(pos);
        if (chunk == null) return 15;
        for (int y = chunk.func_201576_a(Heightmap.Type.WORLD_SURFACE, pos.func_177958_n(), pos.func_177952_p()); y > pos.func_177956_o(); y--) {
            BlockPos above = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
            if (chunk.func_180495_p(above).func_200015_d(this, above)) return 0;
        }
        return 15;
    }

    @Override public Biome func_226691_t_(BlockPos pos) {
        return func_175726_f(pos).func_225549_i_().func_225526_b_(pos.func_177958_n() >> 2 & 3, pos.func_177956_o() >> 2, pos.func_177952_p() >> 2 & 3);
    }

    // ---- sounds, particles, level events: nothing to show here

    @Override public void func_184133_a(PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
    }

    public void func_184148_a(PlayerEntity player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {
    }

    @Override public void func_195594_a(IParticleData particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    @Override public void func_217378_a(PlayerEntity player, int type, BlockPos pos, int data) {
    }

    /**
     * Does nothing; the game's World closes its chunk provider here.
     */
    @Override public void close() {
    }

    // Runs the queued block events (ServerWorld does this once per tick).
    protected void runBlockEvents() {
        // Events queued while these run wait for the next call; the game's server world keeps
        // draining its queue until it is empty.
        List<BlockEvent> events = new ArrayList<>(blockEvents);
        blockEvents.clear();
        for (BlockEvent e : events) {
            BlockState state = func_180495_p(e.pos);
            if (state.func_203425_a(e.block)) state.func_235728_a_(this, e.pos, e.id, e.param);
        }
    }

    private static final class BlockEvent {
        final BlockPos pos;
        final Block block;
        final int id, param;

        BlockEvent(BlockPos pos, Block block, int id, int param) { this.pos = pos; this.block = block; this.id = id; this.param = param; }
    }
}
