/*
 * Defines a harmful effect that damages living targets of one creature attribute and, as terrain,
 * removes web blocks that have no tile entity. terrain picks an acting player, either the owner or
 * the world's fake player, and returns 0 if BrewTerrain.actorAllowed refuses it. Otherwise it
 * hands BrewTerrain.clear an anonymous Terrain whose callbacks read and edit the world for each
 * position. Removal fires a Forge break event as that actor, so event listeners can veto any
 * single block.
 */
package com.fenlelin.potion;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.WebBlock;
import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.world.BlockEvent;

public final class PesticideEffect extends TerrainBrewEffect {
	public PesticideEffect() { super(EffectType.HARMFUL, 0x7F00); }
	public static boolean eligible(BlockState state) { return state.func_177230_c() instanceof WebBlock && !state.hasTileEntity(); }
	public static boolean susceptible(CreatureAttribute type) { return type == CreatureAttribute.field_223224_c_; }
	/**
	 * Damage is 8 per level, so a level of 2 gives 16.
	 */
	public static float damage(int amplifier) { return 8f * UtilityBrewEffect.level(amplifier); }
	@Override protected void affectLiving(LivingEntity target, int amplifier) { if (susceptible(target.func_70668_bt())) target.func_70097_a(DamageSource.field_76376_m, damage(amplifier)); }
	@Override public int terrain(ServerWorld world, BlockPos center, @Nullable Entity owner, int amplifier) {
		// Non-player owners act through the world's fake player.
		PlayerEntity actor = owner instanceof PlayerEntity ? (PlayerEntity) owner : FakePlayerFactory.getMinecraft(world);
		// actorAllowed gets whether the actor is in this world plus three state flags read from
		// the actor; a refusal means no block is touched and 0 is returned.
		if (!BrewTerrain.actorAllowed(actor.field_70170_p == world, actor.func_70089_S(), actor.func_175149_v(), actor.field_71075_bZ.field_75099_e)) return 0;
		return BrewTerrain.clear(center, amplifier, new BrewTerrain.Terrain() {
			@Override public boolean loaded(BlockPos pos) { return world.func_175667_e(pos); }
			@Override public boolean insideBorder(BlockPos pos) { return world.func_175723_af().func_177746_a(pos); }
			@Override public boolean eligible(BlockPos pos) {
				return PesticideEffect.eligible(world.func_180495_p(pos));
			}
			@Override public boolean mayEdit(BlockPos pos) {
				return world.func_175660_a(actor, pos) && actor.func_175151_a(pos, Direction.UP, ItemStack.field_190927_a);
			}
			@Override public boolean clear(BlockPos pos) {
				BlockState before = world.func_180495_p(pos);
				// The state is rechecked before posting, and a canceled break event (post returns
				// true) stops the removal of that block.
				if (!PesticideEffect.eligible(before) || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, before, actor))) return false;
				// Listeners may unload or change the block, so the position must still be loaded
				// and hold the exact pre-event state.
				if (!world.func_175667_e(pos) || !world.func_180495_p(pos).equals(before)) return false;
				// The result of the set call becomes the callback's return value.
				return world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), Constants.BlockFlags.DEFAULT);
			}
		});
	}
}
