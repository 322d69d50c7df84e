/*
 * Harmful brew effect with an entity part and a deferred terrain part. affectLiving converts
 * matching mobs into a ModCreatures type through BlightRules.convert, and the surviving entity
 * then gets func_70015_d(15). terrain() edits no blocks itself. It queues a job in this world's
 * HellworldWork with the center, amplifier, a random seed and a player owner's UUID. The world
 * tick handler advances that work with a Visitor that resolves the actor for each owner and
 * rewrites blocks through HellworldRules.replacement and TerrainBrewChange.apply. Sometimes it
 * also places a block above a visited position.
 */
package com.fenlelin.potion;

import com.fenlelin.registry.ModCreatures;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.passive.TameableEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectType;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class HellworldEffect extends TerrainBrewEffect {
	public HellworldEffect() {
		super(EffectType.HARMFUL, 0xD20202);
	}

	/**
	 * Exact type means the one vanilla type or ModCreatures.SNAKE. The remaining flags go to
	 * HellworldRules.conversionCandidate. It is re-evaluated inside the conversion and inside
	 * safe, so a change to the source during conversion aborts it.
	 */
	private static boolean candidate(MobEntity source, ServerWorld world) {
		boolean exact = source.func_200600_R() == EntityType.field_200724_aC || source.func_200600_R() == ModCreatures.SNAKE.get();
		return source.field_70170_p == world && HellworldRules.conversionCandidate(source.func_70089_S(), exact, source.func_70631_g_(), source instanceof TameableEntity && ((TameableEntity) source).func_70909_n(), source.func_184218_aH(), source.func_184207_aI(), source.func_110167_bD(), world.func_175659_aa() == Difficulty.PEACEFUL);
	}

	/**
	 * The destination's box must sit between y 0 and the world height value, lie in a loaded area
	 * and inside the border, and pass two more world checks. The source is passed to one of them.
	 */
	private static boolean safe(ServerWorld world, MobEntity source, MobEntity destination) {
		AxisAlignedBB box = destination.func_174813_aQ();
		return candidate(source, world) && destination.field_70170_p == world && destination.func_70089_S() && box.field_72338_b >= 0 && box.field_72337_e <= world.func_217301_I() && world.func_175707_a(new BlockPos(box.field_72340_a, box.field_72338_b, box.field_72339_c), new BlockPos(box.field_72336_d, box.field_72337_e, box.field_72334_f)) && world.func_175723_af().func_177743_a(box) && world.func_226665_a__(source, box) && !world.func_72953_d(box);
	}

	@Override
	protected void affectLiving(LivingEntity original, int amplifier) {
		ServerWorld world = (ServerWorld) original.field_70170_p;
		LivingEntity affected = original;
		if (original instanceof MobEntity && candidate((MobEntity) original, world)) {
			MobEntity source = (MobEntity) original;
			// The vanilla type maps to HELLHOUND; every other candidate, which can only be SNAKE,
			// maps to FEUERWURM.
			EntityType<? extends MobEntity> type = source.func_200600_R() == EntityType.field_200724_aC ? ModCreatures.HELLHOUND.get() : ModCreatures.FEUERWURM.get();
			MobEntity destination = type.func_200721_a(world);
			// If the factory yields null, no conversion happens and the original entity is
			// affected.
			if (destination != null) {
				boolean converted = BlightRules.convert(source.func_110124_au(), () -> { // @formatter:off
					if (!ForgeEventFactory.canLivingConvert(source, type, timer -> {})) return false;
					if (!candidate(source, world)) return false;
					// Position and rotation are copied first because safe tests the destination's
					// bounding box.
					destination.func_70012_b(source.func_226277_ct_(), source.func_226278_cu_(), source.func_226281_cx_(), source.field_70177_z, source.field_70125_A);
					if (!safe(world, source, destination)) return false;
					destination.func_213386_a(world, world.func_175649_E(destination.func_233580_cy_()), SpawnReason.CONVERSION, null, null);
					// safe is rechecked after spawn setup and once more before the entity is
					// added.
					if (!safe(world, source, destination)) return false;
					destination.func_94061_f(source.func_175446_cd());
					destination.func_184224_h(source.func_190530_aW());
					destination.func_200203_b(source.func_200201_e());
					destination.func_174805_g(source.func_174833_aM());
					if (source.func_104002_bU()) destination.func_110163_bv();
					// Health is capped at the destination maximum: a source at 30 converting into
					// one with max 20 ends at 20.
					destination.func_70606_j(Math.min(destination.func_110138_aP(), source.func_110143_aJ()));
					// The destination enters the world only if the final check passes and adding
					// it succeeds.
					return safe(world, source, destination) && world.func_217376_c(destination);
				// @formatter:on
				}, source::func_70106_y);
				if (converted) {
					// The Forge convert event fires only after a successful conversion, and later
					// steps then apply to the new entity.
					ForgeEventFactory.onLivingConvert(source, destination);
					affected = destination;
				}
			}
		}
		// Dead entities receive nothing.
		if (affected.func_70089_S()) affected.func_70015_d(15);
	}

	/**
	 * One HellworldWork is kept per world, created on first access under HellworldWork.ID.
	 */
	private static HellworldWork work(ServerWorld world) {
		return world.func_217481_x().func_215752_a(HellworldWork::new, HellworldWork.ID);
	}

	/**
	 * null is rejected because the actor resolved from an owner UUID during a tick may be absent.
	 */
	private static boolean allowed(ServerWorld world, PlayerEntity actor) {
		return actor != null && BrewTerrain.actorAllowed(actor.field_70170_p == world, actor.func_70089_S(), actor.func_175149_v(), actor.field_71075_bZ.field_75099_e);
	}

	private static boolean editable(ServerWorld world, PlayerEntity actor, BlockPos pos) {
		// Height is limited to y 0..255 besides the loaded, border and permission checks.
		return allowed(world, actor) && pos.func_177956_o() >= 0 && pos.func_177956_o() < 256 && world.func_175667_e(pos) && world.func_175723_af().func_177746_a(pos) && world.func_175660_a(actor, pos) && actor.func_175151_a(pos, Direction.UP, ItemStack.field_190927_a);
	}

	/**
	 * Adapts one block edit to TerrainBrewChange.apply. support is an extra condition joined into
	 * survives.
	 */
	private static boolean replace(ServerWorld world, PlayerEntity actor, BlockPos pos, BlockState before, BlockState after, BooleanSupplier support) {
		return TerrainBrewChange.apply(new TerrainBrewChange.Target() {
			@Override
			public boolean allowed() {
				return editable(world, actor, pos);
			}

			@Override
			public boolean unchanged() {
				return world.func_180495_p(pos).equals(before);
			}

			@Override
			public boolean survives() {
				return support.getAsBoolean() && after.func_196955_c(world, pos);
			}

			@Override
			public boolean canceled() {
				return MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, before, actor));
			}

			@Override
			public boolean write() {
				return world.func_180501_a(pos, after, Constants.BlockFlags.DEFAULT);
			}
		});
	}

	@Override
	public int terrain(ServerWorld world, BlockPos center, @Nullable Entity owner, int amplifier) {
		PlayerEntity actor = owner instanceof PlayerEntity ? (PlayerEntity) owner : FakePlayerFactory.getMinecraft(world);
		// Returns 1 when the job was queued and 0 otherwise. Only a player owner's UUID is stored,
		// so any other owner is later replayed as the fake player.
		return allowed(world, actor) && work(world).enqueue(center, amplifier, world.field_73012_v.nextLong(), owner instanceof PlayerEntity ? owner.func_110124_au() : null) ? 1 : 0;
	}

	@SubscribeEvent
	public static void tick(TickEvent.WorldTickEvent event) {
		// Runs once per tick, at END, on server worlds only.
		if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld)) return;
		ServerWorld world = (ServerWorld) event.world;
		work(world).tick(new SampledTerrainWork.Visitor() {
			// Set by allowed(UUID) and read by the visit calls that follow, so visits use the
			// actor resolved last.
			private PlayerEntity actor;

			@Override
			public boolean allowed(UUID owner) {
				actor = owner == null ? FakePlayerFactory.getMinecraft(world) : world.func_73046_m().func_184103_al().func_177451_a(owner);
				return HellworldEffect.allowed(world, actor);
			}

			@Override
			public void visit(BlockPos pos) {
				// A plain visit treats the position as selected.
				visit(pos, true);
			}

			@Override
			public void visit(BlockPos pos, boolean selected) {
				if (!editable(world, actor, pos)) return;
				BlockState before = world.func_180495_p(pos);
				BlockState after = HellworldRules.replacement(before, selected, before.func_235714_a_(BlockTags.field_200031_h), before.func_235714_a_(Tags.Blocks.ORES), ForgeRegistries.BLOCKS::getValue);
				// Continues when there is no replacement, the state would not change, or the write
				// succeeded; a failed write ends this visit.
				if (after != null && !after.equals(before) && !replace(world, actor, pos, before, after, () -> true)) return;
				// One visit in five goes on to the block above, and only while the position is
				// still editable.
				if (world.field_73012_v.nextInt(5) != 0 || !editable(world, actor, pos)) return;
				BlockPos above = pos.func_177984_a();
				if (!editable(world, actor, above)) return;
				BlockState top = world.func_180495_p(above);
				if (!top.func_196958_f()) return;
				// The support condition rechecks the base position and that the 3x3x3 area around
				// above is loaded.
				replace(world, actor, above, top, Blocks.field_150480_ab.func_176223_P(), () -> editable(world, actor, pos) && world.func_175707_a(above.func_177982_a(-1, -1, -1), above.func_177982_a(1, 1, 1)));
			}
		});
	}
}
