/*
 * Turns targets red: sheep and wolves are set to red, worn equipment is colored through
 * RubedoRules, and terrain is queued in a per-world RubedoWork rather than changed at once.
 * terrain checks the acting player and enqueues a job with a random seed and the owner's UUID, or
 * null for non-player owners. tick runs at the end of each server world tick and drains the queue
 * through a Visitor, which resolves the actor from that UUID and swaps blocks by
 * RubedoRules.replacement. Each position is checked again after the break event, since listeners
 * may change the world or the actor.
 */
package com.fenlelin.potion;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.entity.passive.WolfEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.DyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectType;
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
public final class RubedoEffect extends TerrainBrewEffect {
	public RubedoEffect() { super(EffectType.BENEFICIAL, 0xFF0000); }
	@Override protected void affectLiving(LivingEntity target, int amplifier) {
		if (target instanceof SheepEntity) ((SheepEntity) target).func_175512_b(DyeColor.RED);
		else if (target instanceof WolfEntity) ((WolfEntity) target).func_175547_a(DyeColor.RED);
		// Every stack in the target's equipment list goes through colorArmor; its boolean result
		// is ignored.
		for (ItemStack stack : target.func_184193_aE()) RubedoRules.colorArmor(stack);
	}
	private static RubedoWork work(ServerWorld world) {
		return world.func_217481_x().func_215752_a(RubedoWork::new, RubedoWork.ID);
	}
	/**
	 * A null actor, which the UUID lookup in tick can produce, is refused before actorAllowed is
	 * asked.
	 */
	private static boolean allowed(ServerWorld world, @Nullable PlayerEntity actor) {
		return actor != null && BrewTerrain.actorAllowed(actor.field_70170_p == world, actor.func_70089_S(),
				actor.func_175149_v(), actor.field_71075_bZ.field_75099_e);
	}
	@Override public int terrain(ServerWorld world, BlockPos center, @Nullable Entity owner, int amplifier) {
		PlayerEntity actor = owner instanceof PlayerEntity ? (PlayerEntity) owner : FakePlayerFactory.getMinecraft(world);
		if (!allowed(world, actor)) return 0;
		// Returns 1 when the job was queued and 0 when enqueue refused it, such as with 32 jobs
		// already waiting or a center outside y 0 to 255.
		return work(world).enqueue(center, amplifier, world.field_73012_v.nextLong(),
				owner instanceof PlayerEntity ? owner.func_110124_au() : null) ? 1 : 0;
	}
	@SubscribeEvent public static void tick(TickEvent.WorldTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld)) return;
		ServerWorld world = (ServerWorld) event.world;
		work(world).tick(new SampledTerrainWork.Visitor() {
			// Set by allowed, which tick calls before visiting a job's positions, so visit and
			// editable act as that job's owner.
			private PlayerEntity actor;
			@Override public boolean allowed(@Nullable UUID owner) {
				actor = owner == null ? FakePlayerFactory.getMinecraft(world)
						: world.func_73046_m().func_184103_al().func_177451_a(owner);
				return RubedoEffect.allowed(world, actor);
			}
			// Repeats the actor check with the load, border and permission checks at every
			// position, because the actor's state can change during a tick.
			private boolean editable(BlockPos pos) {
				return RubedoEffect.allowed(world, actor) && world.func_175667_e(pos)
						&& world.func_175723_af().func_177746_a(pos) && world.func_175660_a(actor, pos)
						&& actor.func_175151_a(pos, Direction.UP, ItemStack.field_190927_a);
			}
			@Override public void visit(BlockPos pos) {
				if (!editable(pos)) return;
				BlockState before = world.func_180495_p(pos);
				BlockState after = RubedoRules.replacement(before);
				// No replacement, or one equal to the current state, is skipped without firing a
				// break event.
				if (after == null || after.equals(before)) return;
				if (!after.func_196955_c(world, pos)) return;
				// A canceled break event vetoes the change for this position.
				if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, before, actor))) return;
				// After the event, edit rights, the unchanged state and placement validity are all
				// confirmed again before the block is set.
				if (!editable(pos) || !world.func_180495_p(pos).equals(before)) return;
				if (!after.func_196955_c(world, pos)) return;
				world.func_180501_a(pos, after, Constants.BlockFlags.DEFAULT);
			}
		});
	}
}
