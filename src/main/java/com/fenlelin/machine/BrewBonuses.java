/*
 * Collects a player's brewing bonuses: whether the alchemist clothing set is worn and, only when
 * the player holds the Leonard pledge, how many living LeonardEntity are within 32 blocks along
 * every axis of the player; without the pledge the count stays 0.
 */
package com.fenlelin.machine;

import com.fenlelin.entity.LeonardEntity;
import com.fenlelin.registry.ModClothing;
import com.fenlelin.world.DemonPledges;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.AxisAlignedBB;

public final class BrewBonuses {
	
	public final boolean alchemist;
	
	public final int leonards;
	
	private BrewBonuses(boolean alchemist, int leonards) {
		this.alchemist = alchemist;
		this.leonards = leonards;
	}
	
	public static BrewBonuses forPlayer(ServerPlayerEntity player) {
		boolean alchemist = ModClothing.hasSet(player, "alchemist");
		int count = 0;
		if (DemonPledges.get(player.func_71121_q()).has(player.func_110124_au(), DemonPledges.Patron.LEONARD)) {
			AxisAlignedBB area = new AxisAlignedBB(player.func_226277_ct_() - 32, player.func_226278_cu_() - 32,
					player.func_226281_cx_() - 32, player.func_226277_ct_() + 32, player.func_226278_cu_() + 32,
					player.func_226281_cx_() + 32);
			count = player.func_71121_q().func_175647_a(LeonardEntity.class, area,
					entity -> entity.func_70089_S()).size();
		}
		return new BrewBonuses(alchemist, count);
	}
	
}
