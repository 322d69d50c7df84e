/*
 * Works as a loot modifier whose doApply runs its guards in order (player breaker, tool present,
 * table matching the block, ignition remaining from PlayerCurses). Only after all of them pass
 * does it fetch recipes of one type from the world's recipe manager, passing them to result and
 * its output to replace. The three static helpers take all inputs as arguments, so they can be
 * called apart from a loot context.
 */
package com.fenlelin.loot;

import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.machine.CurseData;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.FurnaceRecipe;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.loot.GlobalLootModifierSerializer;
import net.minecraftforge.common.loot.LootModifier;

// Replaces the drops of a block broken by a living, non-spectator player with a tool by the block's
// smelting result, as long as the player still has ignition remaining. Blocks without a smelting
// recipe keep their normal drops.
public final class IgnitionLoot extends LootModifier {

	public IgnitionLoot(ILootCondition[] conditions) {
		super(conditions);
	}

	/**
	 * False when either argument is null; otherwise true only if the queried id equals the id
	 * obtained from the state's block, which keeps the modifier off tables queried for anything
	 * else.
	 */
	public static boolean blockTable(BlockState state, ResourceLocation queried) {
		return state != null && queried != null && queried.equals(state.func_177230_c().func_220068_i());
	}

	/**
	 * A null state, or one whose block maps to the fixed item constant compared here, yields the
	 * fallback stack without any recipe search.
	 */
	public static ItemStack result(BlockState state, List<FurnaceRecipe> recipes, World world) {
		if (state == null || state.func_177230_c().func_199767_j() == Items.field_190931_a) return ItemStack.field_190927_a;
		Inventory input = new Inventory(new ItemStack(state.func_177230_c()));
		// Matching recipes are sorted by id string so the choice does not depend on list order: if
		// recipes with ids a:x and b:y both match, a:x supplies the output.
		return recipes.stream()
				.filter(recipe -> recipe.func_77569_a(input, world))
				.sorted(Comparator.comparing(recipe -> recipe.func_199560_c().toString()))
				.findFirst()
				.map(recipe -> recipe.func_77572_b(input))
				.orElse(ItemStack.field_190927_a);
	}

	/**
	 * The result becomes the sole entry of a new list, leaving generatedLoot itself untouched; the
	 * first check lets a no-recipe result fall back to the original drops.
	 */
	public static List<ItemStack> replace(List<ItemStack> generatedLoot, ItemStack result) {
		if (result.func_190926_b()) return generatedLoot;
		List<ItemStack> replaced = new ArrayList<>();
		replaced.add(result.func_77946_l());
		return replaced;
	}

	@Override
	protected List<ItemStack> doApply(List<ItemStack> generatedLoot, LootContext context) {
		Entity breaker = context.func_216031_c(LootParameters.field_216281_a);
		BlockState state = context.func_216031_c(LootParameters.field_216287_g);
		if (!(breaker instanceof PlayerEntity) || !breaker.func_70089_S() || breaker.func_175149_v()) return generatedLoot;
		if (context.func_216031_c(LootParameters.field_216289_i) == null || !blockTable(state, context.getQueriedLootTableId())) return generatedLoot;
		// Zero or negative remaining ignition both leave the drops alone.
		if (PlayerCurses.read((PlayerEntity) breaker).remaining(CurseData.Kind.IGNITION) <= 0) return generatedLoot;
		return replace(generatedLoot, result(state, context.func_202879_g().func_199532_z().func_241447_a_(IRecipeType.field_222150_b), context.func_202879_g()));
	}

	public static final class Serializer extends GlobalLootModifierSerializer<IgnitionLoot> {
		@Override
		public IgnitionLoot read(ResourceLocation name, JsonObject object, ILootCondition[] conditions) {
			return new IgnitionLoot(conditions);
		}

		@Override
		public JsonObject write(IgnitionLoot instance) {
			return makeConditions(instance.conditions);
		}
	}
}
