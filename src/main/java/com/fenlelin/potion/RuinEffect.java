/*
 * Ruins an area: living targets get two effects for 200 ticks per level at amplifier 1, and
 * terrain is queued in a per-world RuinWork and applied at the end of each server world tick.
 * replacement moves blocks down a chain: one set becomes block A, A becomes block B, and B with
 * others becomes block C. Flowers, tall grass and crops become one other block. The tick Visitor
 * resolves the job's owner, or a fake player for ownerless jobs, and edits only positions that
 * pass the load, border, permission and break-event checks.
 */
package com.fenlelin.potion;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.CropsBlock;
import net.minecraft.block.FlowerBlock;
import net.minecraft.block.TallGrassBlock;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.EffectType;
import net.minecraft.potion.Effects;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class RuinEffect extends TerrainBrewEffect {
	public RuinEffect() { super(EffectType.HARMFUL, 0x606060); }
	/**
	 * Duration is 200 per level, so level 3 gives 600.
	 */
	public static int duration(int amplifier) { return 200 * UtilityBrewEffect.level(amplifier); }
	@Override protected void affectLiving(LivingEntity target, int amplifier) {
		target.func_195064_c(new EffectInstance(Effects.field_76437_t, duration(amplifier), 1));
		target.func_195064_c(new EffectInstance(Effects.field_76419_f, duration(amplifier), 1));
	}
	@Nullable public static BlockState replacement(BlockState state) {
		if (state.hasTileEntity()) return null;
		Block block = state.func_177230_c();
		if (block == Blocks.field_150348_b || block == Blocks.field_196650_c
				|| block == Blocks.field_196652_d || block == Blocks.field_196654_e
				|| block == Blocks.field_196655_f || block == Blocks.field_196656_g
				|| block == Blocks.field_196657_h) return Blocks.field_150347_e.func_176223_P();
		// The first rule's result has its own rule, so each later pass moves a block one step
		// further along the chain.
		if (block == Blocks.field_150347_e) return Blocks.field_150351_n.func_176223_P();
		if (block == Blocks.field_150351_n || block == Blocks.field_150346_d
				|| block == Blocks.field_196660_k || block == Blocks.field_196661_l
				|| block == Blocks.field_196658_i) {
			return Blocks.field_150354_m.func_176223_P();
		}
		// Matched by class, so subclasses of these plant blocks are replaced too.
		if (block instanceof FlowerBlock || block instanceof TallGrassBlock
				|| block instanceof CropsBlock) return Blocks.field_196555_aI.func_176223_P();
		return null;
	}
	private static RuinWork work(ServerWorld world) {
		return world.func_217481_x().func_215752_a(RuinWork::new, RuinWork.ID);
	}
	private static boolean allowed(ServerWorld world, @Nullable PlayerEntity actor) {
		return actor != null && BrewTerrain.actorAllowed(actor.field_70170_p == world, actor.func_70089_S(),
				actor.func_175149_v(), actor.field_71075_bZ.field_75099_e);
	}
	@Override public int terrain(ServerWorld world, BlockPos center, @Nullable Entity owner, int amplifier) {
		PlayerEntity actor = owner instanceof PlayerEntity ? (PlayerEntity) owner : FakePlayerFactory.getMinecraft(world);
		if (!allowed(world, actor)) return 0;
		// Ownerless jobs store a null UUID so that tick uses the fake player later; returns 1 when
		// queued and 0 when refused.
		return work(world).enqueue(center, amplifier, world.field_73012_v.nextLong(),
				owner instanceof PlayerEntity ? owner.func_110124_au() : null) ? 1 : 0;
	}
	@SubscribeEvent public static void tick(TickEvent.WorldTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld)) return;
		ServerWorld world = (ServerWorld) event.world;
		work(world).tick(new SampledTerrainWork.Visitor() {
			private PlayerEntity actor;
			// Stores the resolved player for visit; a null lookup result is refused by allowed.
			@Override public boolean allowed(@Nullable UUID owner) {
				actor = owner == null ? FakePlayerFactory.getMinecraft(world)
						: world.func_73046_m().func_184103_al().func_177451_a(owner);
				return RuinEffect.allowed(world, actor);
			}
			@Override public void visit(BlockPos pos) {
				// Unloaded or out-of-border positions are skipped before their state is read.
				if (!world.func_175667_e(pos) || !world.func_175723_af().func_177746_a(pos)) return;
				BlockState before = world.func_180495_p(pos);
				BlockState after = replacement(before);
				if (after == null || !world.func_175660_a(actor, pos) || !actor.func_175151_a(pos, Direction.UP, ItemStack.field_190927_a)) return;
				// Only the plant result is tested for placement validity; other results are set
				// without that test.
				if (after.func_177230_c() == Blocks.field_196555_aI && !after.func_196955_c(world, pos)) return;
				if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, before, actor))) return;
				// Listeners may have changed the actor, the chunk or the block, so these are
				// checked again after the event.
				if (!RuinEffect.allowed(world, actor) || !world.func_175667_e(pos) || !world.func_180495_p(pos).equals(before)) return;
				if (after.func_177230_c() == Blocks.field_196555_aI && !after.func_196955_c(world, pos)) return;
				world.func_180501_a(pos, after, Constants.BlockFlags.DEFAULT);
			}
		});
	}
}
