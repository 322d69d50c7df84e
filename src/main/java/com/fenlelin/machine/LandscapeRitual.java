/*
 * Changes the biome of the area around a ritual centre, one chunk per tick. A cursor walks a 5x5
 * grid of chunks. For each loaded chunk, the chunk's biome cell array is reached through a
 * reflected field, and cells whose whole 4x4 column lies in the circle and whose blocks all pass
 * the player checks are set to the target biome; the chunk is then resent to its watchers. When
 * salt is set, a NatureBlessing is created after the grid and ticked until it finishes. save and
 * read carry the cursor and blessing across reloads, and verifyAccess checks that writes through
 * the reflected array reach the container's stored ids.
 */
package com.fenlelin.machine;

import com.fenlelin.item.BolineItem;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.play.server.SChunkDataPacket;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeContainer;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

import org.apache.logging.log4j.LogManager;

public final class LandscapeRitual {
	private final BlockPos center;
	private final UUID owner;
	private final ResourceLocation biome;
	private final boolean salt;
	/**
	 * Next index into the 5x5 chunk grid, from 0 to 25; 25 means every chunk has been visited, and
	 * stop jumps straight there.
	 */
	private int chunkCursor;
	/**
	 * Only ever created for salt rituals, after the grid is done or on stop; read restores it only
	 * when the cursor is 25.
	 */
	private NatureBlessing soil;

	LandscapeRitual(BlockPos center, UUID owner, ResourceLocation biome, boolean salt) {
		this.center = center.func_185334_h();
		this.owner = owner;
		this.biome = biome;
		this.salt = salt;
	}

	/**
	 * Returns the biome recorded on the single BolineItem in the inputs. It returns null when
	 * there is none, when a second one is found, or when the first one found records no biome.
	 */
	static ResourceLocation target(Inventory inputs) {
		ResourceLocation found = null;
		for (int i = 0; i < inputs.func_70302_i_(); i++) if (inputs.func_70301_a(i).func_77973_b() instanceof BolineItem) {
			if (found != null) return null;
			found = BolineItem.recordedBiome(inputs.func_70301_a(i));
			if (found == null) return null;
		}
		return found;
	}

	/**
	 * Returns null for a null or unregistered id, so tick does nothing that call rather than
	 * advancing.
	 */
	static Biome resolve(ServerWorld world, ResourceLocation id) {
		Registry<Biome> registry = world.func_241828_r().func_243612_b(Registry.field_239720_u_);
		return id != null && registry.func_212607_c(id) ? registry.func_82594_a(id) : null;
	}

	/**
	 * The sowing-salt effect always targets the desert and ignores any boline; read rejects salt
	 * paired with any other biome.
	 */
	static ResourceLocation target(RitualEffect effect, Inventory inputs) { return effect == RitualEffect.SOWING_SALT ? new ResourceLocation("minecraft:desert") : target(inputs); }
	UUID owner() { return owner; }
	/**
	 * A salt ritual whose blessing has not been created yet is not finished, even with the grid
	 * done.
	 */
	boolean finished() { return chunkCursor >= 5 * 5 && (!salt || soil != null && soil.finished()); }
	/**
	 * For salt rituals, the blessing is created if needed so it can be stopped as well;
	 * afterwards, finished depends only on the blessing.
	 */
	void stop() { chunkCursor = 5 * 5; if (salt && soil == null) soil = new NatureBlessing(center, owner, 0, true); if (soil != null) soil.stop(); }
	// Index of a 4x4x4 biome cell inside a chunk's biome array
	static int biomeIndex(int x, int y, int z) { return y << 4 | z << 2 | x; }

	/**
	 * True only when all 16 block columns from (x,z) to (x+3,z+3) pass NatureBlessing.inCircle
	 * relative to the centre, so cells straddling the edge are left alone.
	 */
	static boolean columnInside(BlockPos center, int x, int z) {
		for (int dx = 0; dx < 4; dx++) for (int dz = 0; dz < 4; dz++) if (!NatureBlessing.inCircle(x + dx - center.func_177958_n(), z + dz - center.func_177952_p())) return false;
		return true;
	}

	/**
	 * Maps index 0..24 row by row onto the grid; subtraction binds before the shift. For centre x
	 * 100, (100-32)>>4 = 4, and index 7 is column 7%5=2, row 7/5=1, giving chunk x 6.
	 */
	ChunkPos chunk(int index) { return new ChunkPos((center.func_177958_n() - 32 >> 4) + index % 5, (center.func_177952_p() - 32 >> 4) + index / 5); }
	/**
	 * get and set take cell coordinates within the chunk, while permitted takes world block
	 * coordinates; transform depends on this split.
	 */
	interface Cells { boolean permitted(int x, int y, int z); Biome get(int x, int y, int z); void set(int x, int y, int z, Biome biome); }

	/**
	 * Cells already holding the target are skipped. Any other cell is rewritten only if all 64 of
	 * its blocks pass permitted. The returned count decides whether tick resends the chunk.
	 */
	static int transform(BlockPos center, ChunkPos chunk, Biome target, Cells cells) {
		int changed = 0;
		for (int x = 0; x < 4; x++) for (int z = 0; z < 4; z++) {
			int wx = chunk.func_180334_c() + x * 4;
			int wz = chunk.func_180333_d() + z * 4;
			if (!columnInside(center, wx, wz)) continue;
			// 64 layers of 4 blocks cover block heights 0 to 255.
			for (int y = 0; y < 64; y++) {
				if (cells.get(x, y, z) == target) continue;
				boolean permitted = true;
				// The break only leaves the dy loop; the && permitted guards end the outer two
				// loops, so the first refused block stops the scan for that cell.
				for (int dx = 0; dx < 4 && permitted; dx++) for (int dz = 0; dz < 4 && permitted; dz++) for (int dy = 0; dy < 4; dy++) if (!cells.permitted(wx + dx, y * 4 + dy, wz + dz)) { permitted = false; break; }
				if (permitted) { cells.set(x, y, z, target); changed++; }
			}
		}
		return changed;
	}

	/**
	 * Nested so the field lookup runs on the first use of Access, which is the first call to
	 * verifyAccess or tick.
	 */
	private static final class Access {
		static final Field BIOMES = ObfuscationReflectionHelper.findField(BiomeContainer.class, "field_227054_f_");
		/**
		 * tick changes chunks by writing into the returned array; an access failure becomes
		 * IllegalStateException.
		 */
		static Biome[] array(BiomeContainer container) { try { return (Biome[]) BIOMES.get(container); } catch (IllegalAccessException e) { throw new IllegalStateException("Cannot access biome cells", e); } }
	}

	/**
	 * Fills a 1024-cell container with plains, writes desert into one cell through the reflected
	 * array, and throws unless that cell and the id array show desert while cell (0,0,0) still
	 * shows plains.
	 */
	public static void verifyAccess() {
		if (Access.BIOMES.getType() != Biome[].class) throw new IllegalStateException("Unexpected biome storage");
		Registry<Biome> registry = WorldGenRegistries.field_243657_i;
		Biome plains = registry.func_230516_a_(Biomes.field_76772_c), desert = registry.func_230516_a_(Biomes.field_76769_d);
		Biome[] original = new Biome[1024];
		Arrays.fill(original, plains);
		BiomeContainer sample = new BiomeContainer(registry, original);
		// biomeIndex(3,63,3) = 63<<4 | 3<<2 | 3 = 1023, the last cell, which is why the id array
		// is checked at index 1023.
		Access.array(sample)[biomeIndex(3, 63, 3)] = desert;
		if (sample.func_225526_b_(3, 63, 3) != desert || sample.func_227055_a_()[1023] != registry.func_148757_b(desert) || sample.func_225526_b_(0, 0, 0) != plains)
			throw new IllegalStateException("Biome mutation did not reach serialized storage");
		LogManager.getLogger().info("Fenlelin biome storage access verified");
	}

	void tick(ServerWorld world, PlayerEntity player) {
		// Returns before the cursor moves, so while these player conditions fail the ritual pauses
		// instead of skipping chunks.
		if (!player.func_70089_S() || !player.field_71075_bZ.field_75099_e) return;
		Biome target = resolve(world, biome);
		if (target == null) return;
		if (chunkCursor < 5 * 5) {
			// The cursor advances before the load checks, so an unloaded chunk, or one without
			// biome storage, is skipped for good and not retried.
			ChunkPos pos = chunk(chunkCursor++);
			if (!world.func_217354_b(pos.field_77276_a, pos.field_77275_b)) return;
			Chunk chunk = world.func_72863_F().func_225313_a(pos.field_77276_a, pos.field_77275_b);
			if (chunk == null || chunk.func_225549_i_() == null) return;
			Biome[] cells = Access.array(chunk.func_225549_i_());
			// The three checks in permitted use the ticking player, so that player's rights decide
			// which cells change.
			int changed = transform(center, pos, target, new Cells() {
				public boolean permitted(int x, int y, int z) { BlockPos block = new BlockPos(x, y, z); return world.func_175723_af().func_177746_a(block) && world.func_175660_a(player, block) && player.func_175151_a(block, Direction.UP, ItemStack.field_190927_a); }
				public Biome get(int x, int y, int z) { return cells[biomeIndex(x, y, z)]; }
				public void set(int x, int y, int z, Biome biome) { cells[biomeIndex(x, y, z)] = biome; }
			});
			// The chunk is marked and resent only when at least one cell changed.
			if (changed > 0) {
				chunk.func_177427_f(true);
				SChunkDataPacket packet = new SChunkDataPacket(chunk, 65535);
				world.func_72863_F().field_217237_a.func_219097_a(pos, false).forEach(watcher -> watcher.field_71135_a.func_147359_a(packet));
			}
		} else if (salt) {
			if (soil == null) soil = new NatureBlessing(center, owner, 0, true);
			soil.tick(world, player);
		}
	}

	/**
	 * Writes version 1 and every key read validates; Soil is written only once the blessing
	 * exists.
	 */
	CompoundNBT save() {
		CompoundNBT tag = new CompoundNBT();
		tag.func_74768_a("Version", 1); tag.func_186854_a("Owner", owner); tag.func_74778_a("Biome", biome.toString()); tag.func_74757_a("Salt", salt); tag.func_74768_a("ChunkCursor", chunkCursor);
		if (soil != null) tag.func_218657_a("Soil", soil.save());
		return tag;
	}

	/**
	 * Returns null for any tag it cannot use: a centre y outside 0..255, a version other than 1,
	 * or missing or mistyped keys.
	 */
	static LandscapeRitual read(BlockPos center, CompoundNBT tag) {
		if (center.func_177956_o() < 0 || center.func_177956_o() > 255 || tag.func_74762_e("Version") != 1 || !tag.func_186855_b("Owner") || !tag.func_150297_b("Biome", Constants.NBT.TAG_STRING) || !tag.func_150297_b("Salt", 1) || !tag.func_150297_b("ChunkCursor", Constants.NBT.TAG_INT)) return null;
		String name = tag.func_74779_i("Biome"); ResourceLocation id = name.isEmpty() ? null : ResourceLocation.func_208304_a(name); int cursor = tag.func_74762_e("ChunkCursor");
		// An empty biome name, a null id, a cursor outside 0..25, or salt with a non-desert biome
		// also rejects the tag.
		if (id == null || cursor < 0 || cursor > 25 || tag.func_74767_n("Salt") && !id.equals(new ResourceLocation("minecraft:desert"))) return null;
		LandscapeRitual job = new LandscapeRitual(center, tag.func_186857_a("Owner"), id, tag.func_74767_n("Salt")); job.chunkCursor = cursor;
		// A Soil entry is valid only for a salt ritual whose cursor is 25. The restored blessing
		// must be salted and share the owner, or the whole tag is rejected.
		if (tag.func_74764_b("Soil")) { if (!job.salt || cursor != 25 || !tag.func_150297_b("Soil", Constants.NBT.TAG_COMPOUND)) return null; job.soil = NatureBlessing.read(center, tag.func_74775_l("Soil")); if (job.soil == null || !job.soil.salted() || !job.owner.equals(job.soil.owner())) return null; }
		// A job that is already finished reads as null, so a completed ritual is not restored.
		return job.finished() ? null : job;
	}
}
