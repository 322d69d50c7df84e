/*
 * Listens for loot table loads and, for each of the twelve tables in CHESTS, appends a pool that
 * rolls a reference to this mod's materials table; one of those tables also gets a second pool for
 * the nether materials table. Pools are looked up by name before adding, so each table gets each
 * pool at most once.
 */
package com.fenlelin.loot;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.loot.LootPool;
import net.minecraft.loot.LootTable;
import net.minecraft.loot.LootTables;
import net.minecraft.loot.RandomValueRange;
import net.minecraft.loot.TableLootEntry;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class LegacyChestLoot {

	public static final ResourceLocation MATERIALS = new ResourceLocation("fenlelin", "chests/materials");
	public static final ResourceLocation NETHER_MATERIALS = new ResourceLocation("fenlelin", "chests/nether_materials");
	public static final String MATERIALS_POOL = "fenlelin_materials_pool";
	public static final String NETHER_POOL = "fenlelin_nether_materials_pool";
	public static final Set<ResourceLocation> CHESTS = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(LootTables.field_186422_d, LootTables.field_186424_f, LootTables.field_186428_j, LootTables.field_186427_i, LootTables.field_186426_h, LootTables.field_186425_g, LootTables.field_215814_e, LootTables.field_186430_l, LootTables.field_186429_k, LootTables.field_186431_m, LootTables.field_186421_c, LootTables.field_191192_o)));

	@SubscribeEvent
	public static void load(LootTableLoadEvent event) {
		if (!CHESTS.contains(event.getName())) return;
		LootTable table = event.getTable();
		// The nether pool is added before the general one, so that table ends up with both.
		if (LootTables.field_186425_g.equals(event.getName())) add(table, NETHER_POOL, NETHER_MATERIALS);
		add(table, MATERIALS_POOL, MATERIALS);
	}

	private static void add(LootTable table, String poolName, ResourceLocation reference) {
		if (table.getPool(poolName) != null) return;
		// One roll plus 0 to 1 bonus rolls, with a single TableLootEntry that hands off to the
		// referenced table.
		table.addPool(LootPool.func_216096_a().name(poolName).func_216046_a(new RandomValueRange(1)).bonusRolls(0, 1).func_216045_a(TableLootEntry.func_216171_a(reference).func_216086_a(5).func_216085_b(0)).func_216044_b());
	}

	private LegacyChestLoot() {
	}
}
