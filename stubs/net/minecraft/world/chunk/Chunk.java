// Stand-in for the game's net.minecraft.world.chunk.Chunk (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.chunk;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;


import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeContainer;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraft.world.gen.feature.structure.StructureStart;

// A 16x16 column: block states per position (absent = air), its tile entities, biome cells and structure data.
public class Chunk {
    private final World world;
    private final ChunkPos pos;
    private final BiomeContainer biomes;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new LinkedHashMap<>();
    private final Set<BlockPos> randomTicking = new LinkedHashSet<>();
    /**
     * One top value per column serves every heightmap type, and func_201576_a filters it by
     * scanning down, whereas the game keeps a separate heightmap per type.
     */
    private final int[] top = new int[256];
    private final Map<Structure<?>, StructureStart<?>> structureStarts = new HashMap<>();
    private final Map<Structure<?>, LongSet> structureReferences = new HashMap<>();
    private boolean modified;

    public Chunk(World world, ChunkPos pos, BiomeContainer biomes) {
        this.world = world;
        this.pos = pos;
        this.biomes = biomes;
        Arrays.fill(top, -1);
    }

    public ChunkPos func_76632_l() { return pos; }

    /**
     * Any y is stored and read back here, whereas the game's chunk gives air outside its 0–255
     * sections.
     */
    public BlockState func_180495_p(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.field_150350_a.func_176223_P() : state;
    }

    // Stores the state and runs the block hooks: old onReplaced, new onBlockAdded, tile removal and creation.
    // Returns the old state, or null when nothing changed.
    public BlockState func_177436_a(BlockPos at, BlockState state, boolean isMoving) {
        BlockPos key = at.func_185334_h();
        BlockState old = func_180495_p(key);
        if (old == state) return null;
        if (state.func_196958_f()) blocks.remove(key); else blocks.put(key, state);
        updateTop(key, state);
        Block oldBlock = old.func_177230_c(), block = state.func_177230_c();
        if (state.func_204519_t()) randomTicking.add(key); else randomTicking.remove(key);
        if (!world.field_72995_K) old.func_196947_b(world, key, state, isMoving);
        if (old.hasTileEntity() && (oldBlock != block || !state.hasTileEntity()) && tileEntities.containsKey(key)) world.func_175713_t(key);
        if (func_180495_p(key) != state) return null;
        if (!world.field_72995_K) state.func_215705_a(world, key, old, isMoving);
        if (state.hasTileEntity() && func_180495_p(key) == state) {
            TileEntity tile = tileEntities.get(key);
            if (tile == null) {
                tile = block.createTileEntity(state, world);
                if (tile != null) world.func_175690_a(key, tile);
            } else {
                tile.func_145836_u();
            }
        }
        modified = true;
        return old;
    }

    private void updateTop(BlockPos key, BlockState state) {
        int i = (key.func_177958_n() & 15) | (key.func_177952_p() & 15) << 4, y = key.func_177956_o();
        if (!state.func_196958_f()) { if (y > top[i]) top[i] = y; return; }
        if (y != top[i]) return;
        int t = y - 1;
        while (t >= 0 && !blocks.containsKey(new BlockPos(key.func_177958_n(), t, key.func_177952_p()))) t--;
        top[i] = t;
    }

    // The y of the highest block in the column that counts for the heightmap type, or -1.
    public int func_201576_a(Heightmap.Type type, int x, int z) {
        int wx = pos.func_180334_c() + (x & 15), wz = pos.func_180333_d() + (z & 15);
        for (int y = top[(x & 15) | (z & 15) << 4]; y >= 0; y--)
            if (type.func_222684_d().test(func_180495_p(new BlockPos(wx, y, wz)))) return y;
        return -1;
    }

    public TileEntity func_175625_s(BlockPos pos) { return tileEntities.get(pos); }

    public Map<BlockPos, TileEntity> func_177434_r() { return tileEntities; }

    /**
     * Not a method of the game's Chunk, which tracks random-ticking blocks per section.
     */
    public Set<BlockPos> randomTickingBlocks() { return randomTicking; }

    public BiomeContainer func_225549_i_() { return biomes; }

    public void func_177427_f(boolean modified) { this.modified = modified; }

    public Map<Structure<?>, LongSet> func_201604_d() { return structureReferences; }

    public StructureStart<?> func_230342_a_(Structure<?> structure) { return structureStarts.get(structure); }

    public void func_230344_a_(Structure<?> structure, StructureStart<?> start) { structureStarts.put(structure, start); modified = true; }

    public void func_230343_a_(Structure<?> structure, long reference) { structureReferences.computeIfAbsent(structure, s -> new LongOpenHashSet()).add(reference); modified = true; }
}
