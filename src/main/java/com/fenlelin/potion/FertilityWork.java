/*
 * Keeps a saved per-world queue of fertility jobs. Each job is a cube of positions around a
 * center, with a cursor recording scan progress. enqueue appends up to CAPACITY jobs. tick cycles
 * round-robin through the jobs, examining at most BUDGET positions and growing at most
 * GROWTH_BUDGET per call, and hands each position to a Visitor. Saving writes version 1, and
 * loading drops malformed or out-of-range entries.
 */
package com.fenlelin.potion;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.util.Constants;

public final class FertilityWork extends WorldSavedData {
	public static final String ID = "fenlelin_fertility_work";
	public static final int CAPACITY = 32;
	public static final int BUDGET = 128;
	public static final int GROWTH_BUDGET = 8;

	private static final class Job {
		final BlockPos center;
		final int radius;
		final UUID owner;
		/**
		 * Holds the next ordinal to visit. Queued jobs keep 0 ≤ cursor < size, and because the
		 * field is mutable, progress carries across ticks and saves.
		 */
		int cursor;

		Job(BlockPos center, int radius, UUID owner, int cursor) {
			this.center = center.func_185334_h();
			this.radius = radius;
			this.owner = owner;
			this.cursor = cursor;
		}

		int size() {
			// Radius 3 gives a side of 7 and a size of 343.
			int side = radius * 2 + 1;
			return side * side * side;
		}

		BlockPos position(int ordinal) {
			// x varies fastest, then y, then z. For radius 1 and ordinal 5, x = 2, y = 1, z = 0,
			// giving offset (1, 0, -1).
			int side = radius * 2 + 1, x = ordinal % side,
				y = ordinal / side % side, z = ordinal / (side * side);
			return center.func_177982_a(x - radius, y - radius, z - radius);
		}
	}

	public interface Visitor {
		boolean allowed(UUID owner);

		boolean visit(BlockPos position);
	}

	private final Deque<Job> jobs = new ArrayDeque<>();

	public FertilityWork() {
		super(ID);
	}

	public static int radius(int amplifier) {
		// Amplifier 0 or less gives 1, amplifier 1 gives 2, and 2 or more gives 3.
		return Math.max(0, Math.min(2, amplifier)) + 1;
	}

	public int pending() {
		return jobs.size();
	}

	public boolean enqueue(BlockPos center, int amplifier, UUID owner) {
		// A null center or a queue already holding 32 jobs is refused.
		if (center == null || jobs.size() >= CAPACITY) return false;
		// A center with height outside 0..255 is refused.
		if (center.func_177956_o() < 0 || center.func_177956_o() >= 256) return false;
		jobs.addLast(new Job(center, radius(amplifier), owner, 0));
		func_76185_a();
		return true;
	}

	public int tick(Visitor visitor) {
		// turns limits the loop to one pass over the jobs present at the start, so each job gets
		// at most one slice per tick.
		int examined = 0, grown = 0, turns = jobs.size();
		while (examined < BUDGET && grown < GROWTH_BUDGET && turns-- > 0 && !jobs.isEmpty()) {
			Job job = jobs.removeFirst();
			func_76185_a();
			// A disallowed job has already been removed and is not re-added, so it is dropped for
			// good.
			if (!visitor.allowed(job.owner)) continue;
			// The slice is limited by CAPACITY, the remaining budget and the remaining positions.
			// A fresh radius 3 job at the start gives min(32, min(128, 343)) = 32.
			int chunk = Math.min(CAPACITY, Math.min(BUDGET - examined, job.size() - job.cursor));
			// The job goes back to the tail before scanning to keep the round-robin order; it is
			// removed below once finished.
			jobs.addLast(job);
			for (int i = 0; i < chunk && grown < GROWTH_BUDGET; i++) {
				int position = job.cursor++;
				examined++;
				BlockPos pos = job.position(position);
				// Positions with height outside 0..255 still use budget and advance the cursor,
				// but are never visited.
				if (pos.func_177956_o() >= 0 && pos.func_177956_o() < 256
					&& visitor.visit(pos)) grown++;
			}
			if (job.cursor == job.size()) jobs.remove(job);
		}
		// Reports positions examined, not plants grown.
		return examined;
	}

	@Override
	public CompoundNBT func_189551_b(CompoundNBT compound) {
		compound.func_74768_a("version", 1);
		ListNBT list = new ListNBT();
		for (Job job : jobs) {
			CompoundNBT entry = new CompoundNBT();
			entry.func_74772_a("center", job.center.func_218275_a());
			entry.func_74768_a("radius", job.radius);
			entry.func_74768_a("cursor", job.cursor);
			// This explicit flag lets loading tell an unowned job apart from a lost owner.
			entry.func_74757_a("playerOwned", job.owner != null);
			if (job.owner != null) entry.func_186854_a("owner", job.owner);
			list.add(entry);
		}
		compound.func_218657_a("jobs", list);
		return compound;
	}

	@Override
	public void func_76184_a(CompoundNBT compound) {
		jobs.clear();
		// A missing or different version leaves the queue empty.
		if (!compound.func_150297_b("version", Constants.NBT.TAG_INT) || compound.func_74762_e("version") != 1) return;
		ListNBT list = compound.func_150295_c("jobs", Constants.NBT.TAG_COMPOUND);
		// Loading stops at CAPACITY even if more entries were saved.
		for (int i = 0; i < list.size() && jobs.size() < CAPACITY; i++) {
			CompoundNBT entry = list.func_150305_b(i);
			if (!entry.func_150297_b("center", Constants.NBT.TAG_LONG) || !entry.func_150297_b("radius", Constants.NBT.TAG_INT)
				|| !entry.func_150297_b("cursor", Constants.NBT.TAG_INT) || !entry.func_150297_b("playerOwned", 1)) continue;
			boolean owned = entry.func_74767_n("playerOwned");
			// The flag and the owner key must agree, otherwise the entry is skipped.
			if (owned && !entry.func_186855_b("owner") || !owned && entry.func_74764_b("owner")) continue;
			BlockPos center = BlockPos.func_218283_e(entry.func_74763_f("center"));
			int radius = entry.func_74762_e("radius"), cursor = entry.func_74762_e("cursor");
			if (center.func_177956_o() < 0 || center.func_177956_o() >= 256
				|| radius != 1 && radius != 2 && radius != 3) continue;
			Job job = new Job(center, radius, owned ? entry.func_186857_a("owner") : null, cursor);
			// A cursor outside [0, size) is dropped, so finished or corrupt progress is never
			// restored.
			if (cursor >= 0 && cursor < job.size()) jobs.addLast(job);
		}
	}
}
