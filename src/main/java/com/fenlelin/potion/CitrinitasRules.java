/*
 * Turns a block state into its yellow-brew replacement, or null for no change, and checks the
 * ochre brick table at setup. replacement tries fixed vanilla block pairs first, then the fenlelin
 * table through the caller's lookup, and otherwise defers to ColorBrewRules with yellow. Each
 * local match builds the new state through SporeCloudRules.copyProperties from the old state. A
 * lookup that passes validateMappings gives replacement a non-air target for every table entry.
 */
package com.fenlelin.potion;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.item.DyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.state.Property;
import net.minecraft.util.ResourceLocation;

/**
 * The yellow counterpart of RubedoRules: red sand and sandstone turn back to their plain forms,
 * despair bricks turn ochre, and everything else goes through ColorBrewRules.
 */
public final class CitrinitasRules {
	/**
	 * Keys and values are paths in the fenlelin namespace. Insertion order is kept and the map
	 * cannot be modified.
	 */
	private static final Map<String, String> OCHRE;

	static {
		Map<String, String> map = new LinkedHashMap<>();
		map.put("despair_bricks", "ochre_despair_bricks");
		// For example "despair_brick_wall" maps to "ochre_despair_brick_wall".
		for (String shape : new String[] {"stairs", "slab", "fence", "wall"}) {
			map.put("despair_brick_" + shape, "ochre_despair_brick_" + shape);
		}
		OCHRE = Collections.unmodifiableMap(map);
	}

	public static boolean colorArmor(ItemStack stack) {
		return ColorBrewRules.colorArmor(stack, DyeColor.YELLOW);
	}

	@Nullable
	public static BlockState replacement(BlockState state, Function<ResourceLocation, Block> lookup) {
		// Null means no change, and this test comes before every branch, so the ColorBrewRules
		// fallback never sees such states either.
		if (state.hasTileEntity()) return null;
		Block block = state.func_177230_c();
		ResourceLocation id = block.getRegistryName();
		// With no registry name the name tests all fail and the table branch is skipped.
		String name = id == null ? "" : id.toString();
		Block target;
		if (block == Blocks.field_196611_F) target = Blocks.field_150354_m;
		else if (block == Blocks.field_180395_cM || name.equals("minecraft:chiseled_red_sandstone")
				|| name.equals("minecraft:cut_red_sandstone")) target = Blocks.field_150322_A;
		else if (block == Blocks.field_180396_cN) target = Blocks.field_150372_bz;
		else if (id != null && id.func_110624_b().equals("fenlelin") && OCHRE.containsKey(id.func_110623_a())) {
			// A missing or air target gives no change.
			target = lookup.apply(new ResourceLocation("fenlelin", OCHRE.get(id.func_110623_a())));
			if (target == null || target == Blocks.field_150350_a) return null;
		}
		else return ColorBrewRules.replacement(state, DyeColor.YELLOW);
		// A mapping onto the same block returns null, so a non-null result always means a
		// different block.
		if (target == block) return null;
		return SporeCloudRules.copyProperties(state, target.func_176223_P());
	}

	public static void validateMappings(Function<ResourceLocation, Block> lookup) {
		for (Map.Entry<String, String> entry : OCHRE.entrySet()) {
			Block before = lookup.apply(new ResourceLocation("fenlelin", entry.getKey()));
			Block after = lookup.apply(new ResourceLocation("fenlelin", entry.getValue()));
			// Air counts as missing, matching how replacement refuses an air target.
			if (before == null || after == null || before == Blocks.field_150350_a || after == Blocks.field_150350_a) {
				throw new IllegalStateException("Missing Citrinitas mapping " + entry);
			}
			// Each property of the source's default state must also exist on the target's; the
			// first one that does not stops the check.
			for (Property<?> property : before.func_176223_P().func_235904_r_()) {
				if (!after.func_176223_P().func_235901_b_(property)) throw new IllegalStateException("Lost Citrinitas property " + property);
			}
		}
	}

	private CitrinitasRules() {}
}
