/*
 * Treats the death of a villager, witch, spellcasting illager, vindicator or player in a server
 * world as a sacrifice. It picks the closest qualifying player within ten blocks of the victim. It
 * passes that player, with the demon-conjuration effect, to every glyph tile in a small cube
 * around the death position.
 */
package com.fenlelin.machine;

import java.util.Comparator;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.monster.SpellcastingIllagerEntity;
import net.minecraft.entity.monster.VindicatorEntity;
import net.minecraft.entity.monster.WitchEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class DemonConjurationTrigger {
	static boolean nearby(double distanceSquared) {
		// Distances are squared, so the limit of 100 means closer than 10 blocks; negative input
		// is rejected.
		return distanceSquared >= 0D && distanceSquared < 100D;
	}

	static Iterable<BlockPos> positions(BlockPos center) {
		// Covers the cube between corners offset by two blocks on each axis from the center.
		return BlockPos.func_218278_a(center.func_177982_a(-2, -2, -2), center.func_177982_a(2, 2, 2));
	}

	static boolean eligible(Class<?> type) {
		// isAssignableFrom lets subclasses of these types qualify too.
		return VillagerEntity.class.isAssignableFrom(type) || WitchEntity.class.isAssignableFrom(type) || SpellcastingIllagerEntity.class.isAssignableFrom(type) || VindicatorEntity.class.isAssignableFrom(type) || PlayerEntity.class.isAssignableFrom(type);
	}

	/**
	 * Lowest priority lets other listeners cancel the death first; a cancelled event triggers
	 * nothing.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void death(LivingDeathEvent event) {
		if (event.isCanceled() || !eligible(event.getEntityLiving().getClass()) || !(event.getEntityLiving().field_70170_p instanceof ServerWorld))
			return;
		LivingEntity victim = event.getEntityLiving();
		ServerWorld world = (ServerWorld) victim.field_70170_p;
		// Among players that pass both state checks and are in range, the one at the smallest
		// squared distance wins; if none qualifies, the handler stops.
		PlayerEntity player = world.func_217369_A().stream().filter(p -> p.func_70089_S() && !p.func_175149_v() && nearby(p.func_70068_e(victim))).min(Comparator.comparingDouble(p -> p.func_70068_e(victim))).orElse(null);
		if (player == null)
			return;
		BlockPos center = victim.func_233580_cy_();
		for (BlockPos pos : positions(center)) {
			if (!world.func_175667_e(pos))
				continue;
			TileEntity tile = world.func_175625_s(pos);
			if (tile instanceof GlyphTile)
				((GlyphTile) tile).onSacrifice(player, RitualEffect.CONJURE_DEMON);
		}
	}

	private DemonConjurationTrigger() {
	}
}
