// Stand-in for the game's net.minecraft.world.server.ServerWorld (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.server;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;


import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DimensionType;
import net.minecraft.world.GameRules;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.ITickList;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.spawner.WorldEntitySpawner;
import net.minecraft.world.gen.feature.template.TemplateManager;
import net.minecraft.world.storage.DimensionSavedDataManager;
import net.minecraft.world.storage.IServerWorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

// The world the server ticks: weather and time, scheduled ticks, random ticks, block events, entities, tile entities.
public class ServerWorld extends World implements ISeedReader {
    private final MinecraftServer server;
    private final IServerWorldInfo serverInfo;
    private final ServerTickList<Block> blockTicks;
    private final DimensionSavedDataManager savedData;
    private final long seed;
    private final Map<Entity, Set<ServerPlayerEntity>> seenBy = new HashMap<>();

    public ServerWorld(MinecraftServer server, IServerWorldInfo info, RegistryKey<World> dimension, DimensionType type, ChunkGenerator generator, long seed, File dataFolder) {
        super(info, dimension, type, false);
        this.server = server;
        this.serverInfo = info;
        this.seed = seed;
        this.chunkProvider = new ServerChunkProvider(this, generator);
        this.savedData = new DimensionSavedDataManager(dataFolder);
        this.blockTicks = new ServerTickList<>(this, e -> {
            BlockState state = func_180495_p(e.field_180282_a);
            if (state.func_203425_a(e.func_151351_a())) state.func_227033_a_(this, e.field_180282_a, field_73012_v);
        });
    }

    @Override public MinecraftServer func_73046_m() { return server; }

    @Override public ServerWorld func_201672_e() { return this; }

    @Override public ServerChunkProvider func_72863_F() { return (ServerChunkProvider) chunkProvider; }

    @Override public ITickList<Block> func_205220_G_() { return blockTicks; }

    public DimensionSavedDataManager func_217481_x() { return savedData; }

    public TemplateManager func_184163_y() { return server.func_240792_aT_(); }

    public BlockPos func_241135_u_() { return new BlockPos(serverInfo.func_76079_c(), serverInfo.func_76075_d(), serverInfo.func_76074_e()); }

    /**
     * Always 0 here, whereas the game returns the spawn angle stored in the world info.
     */
    public float func_242107_v() { return 0.0F; }

    @Override public boolean func_175660_a(PlayerEntity player, BlockPos pos) { return !server.func_175579_a(this, pos, player) && func_175723_af().func_177746_a(pos); }

    @SuppressWarnings("unchecked")
    @Override public List<ServerPlayerEntity> func_217369_A() { return (List<ServerPlayerEntity>) (List<?>) players; }

    public Entity func_217461_a(UUID id) { return entitiesByUuid.get(id); }

    public Iterable<Entity> func_241136_z_() { return new ArrayList<>(entitiesById.values()); }

    public void func_217435_c(ServerPlayerEntity player) { func_217376_c(player); }

    /**
     * keepData is ignored here, whereas the game passes it on when the player is removed.
     */
    public void removePlayer(ServerPlayerEntity player, boolean keepData) { removeEntityFromWorld(player); }

    public void func_217467_h(Entity entity) {
        entity.func_70106_y();
        removeEntityFromWorld(entity);
    }

    public void func_241114_a_(long dayTime) { serverInfo.func_76068_b(dayTime); }

    public void func_241113_a_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        serverInfo.func_230391_a_(clearTime);
        serverInfo.func_76080_g(weatherTime);
        serverInfo.func_76090_f(weatherTime);
        serverInfo.func_76084_b(raining);
        serverInfo.func_76069_a(thundering);
    }

    /**
     * Nothing is sent and 0 comes back, while the game sends a particle packet to each player in
     * range and returns how many got it.
     */
    public <T extends IParticleData> int func_195598_a(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }

    /**
     * Unlike the game, this tick has no sleep skip, no raids and no lightning, snow or ice per
     * chunk.
     */
    public void func_72835_b(BooleanSupplier hasTimeLeft) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this));
        // The worlds share one info; as with the game's derived infos, only the overworld moves its weather and clocks.
        if (func_234923_W_().equals(World.field_234918_g_)) {
            tickWeather();
            serverInfo.func_82572_b(func_82737_E() + 1);
            if (func_82736_K().func_223586_b(GameRules.field_223607_j)) serverInfo.func_76068_b(func_72820_D() + 1);
        }
        blockTicks.func_205365_a();
        tickRandomBlocks();
        if (func_82736_K().func_223586_b(GameRules.field_223601_d)) WorldEntitySpawner.spawn(this);
        runBlockEvents();
        tickEntities();
        trackEntities();
        tickTileEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this));
    }

    // Rain and thunder each run down a timer and flip when it ends; a clear-weather timer holds both off.
    private void tickWeather() {
        // The game also moves rain and thunder strength and tells players of changes, but neither
        // is kept here.
        if (!func_230315_m_().func_218272_d() || !func_82736_K().func_223586_b(GameRules.field_223617_t)) return;
        Random r = field_73012_v;
        int clear = serverInfo.func_230395_g_();
        // During clear weather the game also sets the rain and thunder timers to 0 or 1, depending
        // on the current flags; here they are left as they are.
        if (clear > 0) {
            serverInfo.func_230391_a_(clear - 1);
            serverInfo.func_76084_b(false);
            serverInfo.func_76069_a(false);
            return;
        }
        int rain = serverInfo.func_76083_p();
        if (rain <= 0) serverInfo.func_76080_g(serverInfo.func_76059_o() ? 12000 + r.nextInt(12000) : 12000 + r.nextInt(168000));
        else {
            serverInfo.func_76080_g(--rain);
            if (rain == 0) serverInfo.func_76084_b(!serverInfo.func_76059_o());
        }
        int thunder = serverInfo.func_76071_n();
        if (thunder <= 0) serverInfo.func_76090_f(serverInfo.func_76061_m() ? 3600 + r.nextInt(12000) : 12000 + r.nextInt(168000));
        else {
            serverInfo.func_76090_f(--thunder);
            if (thunder == 0) serverInfo.func_76069_a(!serverInfo.func_76061_m());
        }
    }

    // Each randomly ticking block gets a random tick with chance randomTickSpeed / 4096 per tick.
    private void tickRandomBlocks() {
        // The game picks randomTickSpeed random spots per chunk section instead of rolling each
        // block, so the chance per block is the same on average, but a block there can be picked
        // twice.
        int speed = func_82736_K().func_223592_c(GameRules.field_223610_m);
        if (speed <= 0) return;
        for (Chunk chunk : new ArrayList<>(loadedChunks())) {
            for (BlockPos pos : new ArrayList<>(chunk.randomTickingBlocks())) {
                if (field_73012_v.nextInt(4096) >= speed) continue;
                BlockState state = func_180495_p(pos);
                if (state.func_204519_t()) state.func_227034_b_(this, pos, field_73012_v);
            }
        }
    }

    private void tickEntities() {
        for (Entity entity : new ArrayList<>(entitiesById.values())) {
            if (!entity.field_70128_L && !entity.func_184218_aH()) {
                entity.field_70173_aa++;
                entity.func_70071_h_();
                entity.field_70122_E = restsOnBlock(entity);
                for (Entity passenger : new ArrayList<>(entity.func_184188_bt())) tickPassenger(entity, passenger);
            }
            if (entity.field_70128_L) removeEntityFromWorld(entity);
        }
        // The entity tracker sends changed velocities, then clears the flag.
        for (Entity entity : entitiesById.values()) entity.field_70133_I = false;
    }

    // With no physics, an entity is on the ground when the bottom of its box touches a block's collision shape.
    private boolean restsOnBlock(Entity entity) {
        AxisAlignedBB box = entity.func_174813_aQ();
        return !func_226665_a__(entity, new AxisAlignedBB(box.field_72340_a, box.field_72338_b - 1.0E-3D, box.field_72339_c, box.field_72336_d, box.field_72338_b, box.field_72334_f));
    }

    // The entity tracker: a player of this world within an entity's tracking range (in chunks, at most the view distance
    // of 10 less one) across x and z starts seeing it; one out of range or gone stops, as do all when the entity leaves.
    private void trackEntities() {
        for (Iterator<Map.Entry<Entity, Set<ServerPlayerEntity>>> it = seenBy.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Entity, Set<ServerPlayerEntity>> e = it.next();
            if (entitiesById.get(e.getKey().func_145782_y()) == e.getKey()) continue;
            it.remove();
            for (ServerPlayerEntity player : e.getValue()) e.getKey().func_184203_c(player);
        }
        for (Entity entity : new ArrayList<>(entitiesById.values())) {
            Set<ServerPlayerEntity> seen = seenBy.computeIfAbsent(entity, k -> new HashSet<>());
            double range = Math.min(entity.func_200600_R().func_233602_m_(), 10 - 1) * 16;
            Set<ServerPlayerEntity> all = new LinkedHashSet<>(seen);
            all.addAll(func_217369_A());
            for (ServerPlayerEntity player : all) {
                boolean near = player != entity && players.contains(player) && Math.abs(player.func_226277_ct_() - entity.func_226277_ct_()) <= range
                        && Math.abs(player.func_226281_cx_() - entity.func_226281_cx_()) <= range;
                if (near && seen.add(player)) entity.func_184178_b(player);
                else if (!near && seen.remove(player)) entity.func_184203_c(player);
            }
        }
    }

    private void tickPassenger(Entity vehicle, Entity passenger) {
        if (passenger.field_70128_L || passenger.func_184187_bx() != vehicle) return;
        passenger.field_70173_aa++;
        passenger.func_70098_U();
        for (Entity next : new ArrayList<>(passenger.func_184188_bt())) tickPassenger(passenger, next);
    }

    private void tickTileEntities() {
        for (TileEntity tile : new ArrayList<>(field_175730_i)) {
            if (tile.func_145837_r() || func_175625_s(tile.func_174877_v()) != tile) {
                field_175730_i.remove(tile);
                continue;
            }
            ((ITickableTileEntity) tile).func_73660_a();
        }
    }
}
