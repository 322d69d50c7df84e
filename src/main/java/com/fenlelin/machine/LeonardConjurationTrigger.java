/*
 * Treats every uncancelled sheep death in a server world as a sacrifice. The living, qualifying
 * player with the smallest distance value within range is credited, and every GlyphTile in the
 * 5x5x5 box around the sheep is offered the sacrifice for both conjuration effects. Nothing
 * happens when no player qualifies.
 */
package com.fenlelin.machine;

import java.util.Comparator;

import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class LeonardConjurationTrigger {
	/**
	 * Treats its input as a squared distance: 9.9 blocks gives 98.01 and passes, while 10 blocks
	 * gives 100 and fails.
	 */
	static boolean nearby(double distanceSquared) { return distanceSquared >= 0.0 && distanceSquared < 100.0; }
	/**
	 * Corners are offset by -2 and +2 on each axis, giving 125 positions.
	 */
	static Iterable<BlockPos> positions(BlockPos center) { return BlockPos.func_218278_a(center.func_177982_a(-2, -2, -2), center.func_177982_a(2, 2, 2)); }

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void death(LivingDeathEvent event) {
		// Running at lowest priority lets the canceled check see every other handler's decision.
		if (event.isCanceled() || !(event.getEntityLiving() instanceof SheepEntity) || !(event.getEntityLiving().field_70170_p instanceof ServerWorld)) return;
		SheepEntity sheep = (SheepEntity) event.getEntityLiving();
		ServerWorld world = (ServerWorld) sheep.field_70170_p;
		// At most one player is credited; the smallest value wins.
		PlayerEntity player = world.func_217369_A().stream().filter(p -> p.func_70089_S() && !p.func_175149_v() && nearby(p.func_70068_e(sheep))).min(Comparator.comparingDouble(p -> p.func_70068_e(sheep))).orElse(null);
		if (player == null) return;
		BlockPos center = sheep.func_233580_cy_();
		// Each glyph gets both effects in turn; which one acts, if either, is up to GlyphTile.
		for (BlockPos pos : positions(center)) {
			if (!world.func_175667_e(pos)) continue;
			TileEntity tile = world.func_175625_s(pos);
			if (!(tile instanceof GlyphTile)) continue;
			((GlyphTile) tile).onSacrifice(player, RitualEffect.CONJURE_LEONARD);
			((GlyphTile) tile).onSacrifice(player, RitualEffect.CONJURE_BAPHOMET);
		}
	}

	private LeonardConjurationTrigger() { }
}
