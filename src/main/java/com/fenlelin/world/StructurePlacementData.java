/*
 * Stores every recorded structure bounding box in the world's saved data and answers whether a new
 * box overlaps any of them. Boxes live both in the bounds list, which is what gets saved, and in a
 * chunk-keyed map used for lookups; index keeps the two in step. One instance per ServerWorld is
 * cached, filled on world load and removed on unload. Instance methods lock the instance, and the
 * cache is guarded by the class lock.
 */
package com.fenlelin.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.IntArrayNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Recorded structure bounding boxes, persisted per world and indexed by 16x16 chunk
 * for quick overlap tests.
 */
@Mod.EventBusSubscriber(modid = "fenlelin")
public final class StructurePlacementData extends WorldSavedData {
	public static final String ID = "fenlelin_structure_bounds";
	/**
	 * Weak keys let an entry be collected once its world is no longer referenced elsewhere.
	 */
	private static final Map<ServerWorld, StructurePlacementData> CACHE = new WeakHashMap<ServerWorld, StructurePlacementData>();
	private final List<MutableBoundingBox> bounds = new ArrayList<MutableBoundingBox>();
	private final Map<Long, List<MutableBoundingBox>> chunks = new HashMap<Long, List<MutableBoundingBox>>();

	public StructurePlacementData() {
		super(ID);
	}

	public static synchronized StructurePlacementData get(ServerWorld world) {
		// Only the first call per world goes to the world's saved-data storage under ID; later
		// calls reuse the cached instance.
		return CACHE.computeIfAbsent(world, key -> key.func_217481_x().func_215752_a(StructurePlacementData::new, ID));
	}

	@SubscribeEvent
	public static void loadWorld(WorldEvent.Load event) {
		if (event.getWorld() instanceof ServerWorld) {
			get((ServerWorld) event.getWorld());
		}
	}

	@SubscribeEvent
	public static synchronized void unloadWorld(WorldEvent.Unload event) {
		CACHE.remove(event.getWorld());
	}

	public synchronized void record(MutableBoundingBox box) {
		// Stores a copy, so later changes to the caller's mutable box do not alter the recorded
		// one, then calls func_76185_a on this data.
		index(new MutableBoundingBox(box.field_78897_a, box.field_78895_b, box.field_78896_c, box.field_78893_d, box.field_78894_e, box.field_78892_f));
		func_76185_a();
	}

	private void index(MutableBoundingBox box) {
		bounds.add(box);
		// Files the box under every chunk its x/z span touches: x 10..40 and z -5..5 give cx 0..2
		// and cz -1..0, six keys in all.
		for (int cx = box.field_78897_a >> 4; cx <= box.field_78893_d >> 4; cx++) {
			for (int cz = box.field_78896_c >> 4; cz <= box.field_78892_f >> 4; cz++) {
				chunks.computeIfAbsent(ChunkPos.func_77272_a(cx, cz), key -> new ArrayList<MutableBoundingBox>()).add(box);
			}
		}
	}

	public synchronized boolean intersects(MutableBoundingBox box) {
		// Only boxes filed under chunks this box covers are tested; any box overlapping it in x
		// and z shares at least one such chunk, so none is missed, though one may be tested more
		// than once.
		for (int cx = box.field_78897_a >> 4; cx <= box.field_78893_d >> 4; cx++) {
			for (int cz = box.field_78896_c >> 4; cz <= box.field_78892_f >> 4; cz++) {
				for (MutableBoundingBox other : chunks.getOrDefault(ChunkPos.func_77272_a(cx, cz), Collections.emptyList())) {
					if (other.func_78884_a(box)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public synchronized CompoundNBT func_189551_b(CompoundNBT compound) {
		ListNBT list = new ListNBT();
		for (MutableBoundingBox box : bounds) {
			list.add(new IntArrayNBT(new int[] { box.field_78897_a, box.field_78895_b, box.field_78896_c, box.field_78893_d, box.field_78894_e, box.field_78892_f }));
		}
		compound.func_218657_a("bounds", list);
		return compound;
	}

	@Override
	public synchronized void func_76184_a(CompoundNBT compound) {
		bounds.clear();
		chunks.clear();
		// Type id 11 is the NBT int-array tag. An entry must have six ints, not be inverted, span
		// at most 256 blocks in x and z, and lie within y 0 to 255; any other entry is silently
		// dropped, which also bounds the chunk keys index writes per box.
		for (INBT raw : compound.func_150295_c("bounds", 11)) {
			int[] b = ((IntArrayNBT) raw).func_150302_c();
			if (b.length == 6 && b[0] <= b[3] && b[1] <= b[4] && b[2] <= b[5] && (long) b[3] - b[0] <= 256L && (long) b[5] - b[2] <= 256L && b[1] >= 0 && b[4] <= 255) {
				index(new MutableBoundingBox(b[0], b[1], b[2], b[3], b[4], b[5]));
			}
		}
	}
}
