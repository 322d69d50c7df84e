/*
 * Persists a queue of cube-shaped terrain jobs for one world and spends a fixed position budget on
 * them each tick. enqueue adds a job with a center, a radius from the amplifier, a seed and an
 * optional owner. tick rotates through the jobs, asks the Visitor whether each owner may act, then
 * visits up to 128 positions per turn, flagging which ones the seeded sampler selected. Each job's
 * cursor is saved with the queue so work resumes after a reload, and loading drops malformed
 * entries.
 */
package com.fenlelin.potion;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.util.Constants;

public class SampledTerrainWork extends WorldSavedData {
	/**
	 * At most 32 queued jobs; each tick examines at most 512 positions across all jobs.
	 */
	public static final int CAPACITY = 32, BUDGET = 512;
	private final Deque<Job> jobs = new ArrayDeque<>();
	/**
	 * The default two-argument visit forwards only selected positions, about one in three.
	 */
	public interface Visitor { boolean allowed(@Nullable UUID owner); void visit(BlockPos pos); default void visit(BlockPos pos, boolean selected) { if (selected) visit(pos); } }
	private static final class Job {
		final BlockPos center; final int radius; final long seed; final @Nullable UUID owner; int cursor;
		Job(BlockPos center, int radius, long seed, @Nullable UUID owner, int cursor) { this.center = center.func_185334_h(); this.radius = radius; this.seed = seed; this.owner = owner; this.cursor = cursor; }
		/**
		 * A radius of 3 gives a side of 7 and 343 positions.
		 */
		int size() { int d = radius * 2 + 1; return d * d * d; }
		/**
		 * The first coordinate changes fastest; with radius 1 (side 3), index 5 gives offset (1,
		 * 0, -1).
		 */
		BlockPos position(int index) { int d = radius * 2 + 1; return center.func_177982_a((index % d) - radius, ((index / d) % d) - radius, (index / d / d) - radius); }
	}

	protected SampledTerrainWork(String id) { super(id); }
	/**
	 * The amplifier is clamped to 0 through 2, so the radius is 3, 6 or 9, and amplifier 5 also
	 * gives 9.
	 */
	public static int radius(int amplifier) { return 3 * (Math.max(0, Math.min(2, amplifier)) + 1); }
	protected int radiusForAmplifier(int amplifier) { return radius(amplifier); }
	protected boolean validRadius(int radius) { return radius == 3 || radius == 6 || radius == 9; }
	/**
	 * A fresh Random seeded from the seed xor a multiple of the index makes selection repeatable
	 * per position, so a reload picks the same positions.
	 */
	public static boolean selected(long seed, int index) { return new Random(seed ^ 0x9E3779B97F4A7C15L * index).nextInt(3) == 0; }
	public int pending() { return jobs.size(); }
	public boolean enqueue(BlockPos center, int amplifier, long seed, @Nullable UUID owner) {
		// Refuses null centers, a full queue and centers outside y 0 to 255; duplicates are not
		// checked, so the same center can queue twice.
		if (center == null || jobs.size() >= CAPACITY || center.func_177956_o() < 0 || center.func_177956_o() >= 256) return false;
		jobs.addLast(new Job(center, radiusForAmplifier(amplifier), seed, owner, 0));
		func_76185_a();
		return true;
	}
	public int tick(Visitor visitor) {
		// turns limits the loop to the job count at entry, so each job gets at most one turn per
		// tick.
		int examined = 0, turns = jobs.size();
		while (examined < BUDGET && turns-- > 0 && !jobs.isEmpty()) {
			Job job = jobs.removeFirst();
			func_76185_a();
			// A refused job was already removed and is not added back, so it is dropped for good.
			if (!visitor.allowed(job.owner)) continue;
			// The job goes to the back of the queue so other jobs get their turn.
			int count = Math.min(128, Math.min(BUDGET - examined, job.size() - job.cursor));
			jobs.addLast(job);
			for (int i = 0; i < count; i++) {
				int index = job.cursor++;
				examined++;
				BlockPos pos = job.position(index);
				// Positions outside y 0 to 255 still use budget and advance the cursor but are
				// never visited.
				if (pos.func_177956_o() >= 0 && pos.func_177956_o() < 256) visitor.visit(pos, selected(job.seed, index));
			}
			// A finished job is taken back out of the queue it was just added to.
			if (job.cursor == job.size()) jobs.remove(job);
		}
		return examined;
	}

	@Override public CompoundNBT func_189551_b(CompoundNBT tag) {
		tag.func_74768_a("version", 1);
		ListNBT list = new ListNBT();
		for (Job job : jobs) {
			CompoundNBT entry = new CompoundNBT();
			entry.func_74772_a("center", job.center.func_218275_a()); entry.func_74768_a("radius", job.radius); entry.func_74772_a("seed", job.seed); entry.func_74768_a("cursor", job.cursor);
			entry.func_74757_a("playerOwned", job.owner != null); if (job.owner != null) entry.func_186854_a("owner", job.owner);
			list.add(entry);
		}
		tag.func_218657_a("jobs", list);
		return tag;
	}
	@Override public void func_76184_a(CompoundNBT tag) {
		jobs.clear();
		// A missing or different version loads an empty queue.
		if (!tag.func_150297_b("version", Constants.NBT.TAG_INT) || tag.func_74762_e("version") != 1) return;
		ListNBT list = tag.func_150295_c("jobs", Constants.NBT.TAG_COMPOUND);
		// Entries beyond 32 are ignored.
		for (int i = 0; i < list.size() && jobs.size() < CAPACITY; i++) {
			CompoundNBT e = list.func_150305_b(i);
			if (!e.func_150297_b("center", Constants.NBT.TAG_LONG) || !e.func_150297_b("radius", Constants.NBT.TAG_INT) || !e.func_150297_b("seed", Constants.NBT.TAG_LONG)
					|| !e.func_150297_b("cursor", Constants.NBT.TAG_INT) || !e.func_150297_b("playerOwned", 1)) continue;
			boolean owned = e.func_74767_n("playerOwned");
			// The owner must be present exactly when playerOwned is true.
			if ((owned && !e.func_186855_b("owner")) || (!owned && e.func_74764_b("owner"))) continue;
			BlockPos c = BlockPos.func_218283_e(e.func_74763_f("center"));
			int r = e.func_74762_e("radius"), cursor = e.func_74762_e("cursor");
			// The radius is checked by the subclass's validRadius, so a RubedoWork save rejects
			// radius 3.
			if (c.func_177956_o() >= 0 && c.func_177956_o() < 256 && validRadius(r)) {
				Job job = new Job(c, r, e.func_74763_f("seed"), owned ? e.func_186857_a("owner") : null, cursor);
				// A negative cursor, or one at or past the cube size, drops the job.
				if (cursor >= 0 && cursor < job.size()) jobs.addLast(job);
			}
		}
	}
}
