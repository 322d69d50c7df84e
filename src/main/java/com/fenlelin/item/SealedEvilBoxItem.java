/*
 * Opening a box consumes one of them and, on the server only, rolls a random SealedBoxPlan and
 * carries it out for the player. apply works through the plan in a fixed order: item gifts, then
 * potion effects, then the special effect picked by the plan's outcome number, then entity spawns.
 * Registry ids that resolve to nothing are skipped rather than failing the whole box. Each spawn
 * goes through SealedBoxPlan.place with a closure that returns true only when the entity was
 * placed and added to the world.
 */
package com.fenlelin.item;

import com.fenlelin.entity.FeuerwurmEntity;
import com.fenlelin.machine.ContractTasks;
import com.fenlelin.machine.SealedBoxPlan;
import com.fenlelin.registry.ModItems;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameterSets;
import net.minecraft.loot.LootParameters;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

public final class SealedEvilBoxItem extends Item {

	public SealedEvilBoxItem() {
		super(new Properties().func_200916_a(ModItems.TAB));
	}

	/**
	 * Kept static and free of game objects so the rule can be checked with plain booleans; a dead,
	 * spectating or sneaking player gets a fail result.
	 */
	public static boolean usable(boolean alive, boolean spectator, boolean sneaking) {
		return alive && !spectator && !sneaking;
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World level, PlayerEntity player, Hand hand) {
		ItemStack held = player.func_184586_b(hand);
		// This check runs before the side test, so client and server refuse the same players.
		if (!usable(player.func_70089_S(), player.func_175149_v(), player.func_225608_bj_()))
			return ActionResult.func_226250_c_(held);
		// The client returns before anything is consumed; only the server shrinks the stack and
		// rolls the plan, so the roll cannot differ between the two sides.
		if (level.field_72995_K)
			return ActionResult.func_226248_a_(held);
		SealedBoxPlan plan = SealedBoxPlan.random(player.func_70681_au());
		held.func_190918_g(1);
		// The inventory is flagged as changed after the shrink so the lost box is synced.
		player.field_71071_by.func_70296_d();
		apply((ServerWorld) level, player, plan);
		level.func_184133_a(null, player.func_233580_cy_(), SoundEvents.field_191244_bn, SoundCategory.PLAYERS, 5.0F, 1.0F);
		return ActionResult.func_226249_b_(held);
	}

	/** A full inventory drops the stack at the player's feet instead of losing it. */
	private static void give(PlayerEntity player, ItemStack stack) {
		if (!stack.func_190926_b() && !player.field_71071_by.func_70441_a(stack))
			player.func_71019_a(stack, false);
	}

	/** Resolve a registry id leniently: an unknown id degrades to an
	 empty stack, which is then skipped, instead of throwing. */
	private static ItemStack gift(String id, int count) {
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
		return item == null ? ItemStack.field_190927_a : new ItemStack(item, count);
	}

	private static void potion(PlayerEntity player, Effect effect, int ticks, int amplifier) {
		player.func_195064_c(new EffectInstance(effect, ticks, amplifier));
	}

	/**
	 * Outcome numbers without a case leave the switch doing nothing, but gifts, potions and spawns
	 * still apply for every outcome.
	 */
	private static void apply(ServerWorld world, PlayerEntity player, SealedBoxPlan plan) {
		for (SealedBoxPlan.Gift gift : plan.gifts)
			give(player, gift(gift.id, gift.count));
		for (SealedBoxPlan.Potion effect : plan.potions) {
			// An effect id missing from the registry gives null and is skipped.
			Effect type = ForgeRegistries.POTIONS.getValue(new ResourceLocation(effect.id));
			if (type != null)
				potion(player, type, effect.ticks, effect.amplifier);
		}
		switch (plan.outcome) {
			case 0:
				// The context carries the player's random, luck, position and the player as this
				// entity, which matches the chest parameter set; every stack rolled from the
				// desert pyramid table goes through give.
				LootContext generation = new LootContext.Builder(world).func_216023_a(player.func_70681_au())
						.func_186469_a(player.func_184817_da())
						.func_216015_a(LootParameters.field_237457_g_, player.func_213303_ch())
						.func_216021_b(LootParameters.field_216281_a, player)
						.func_216022_a(LootParameterSets.field_216261_b);
				for (ItemStack loot : world.func_73046_m().func_200249_aQ()
						.func_186521_a(new ResourceLocation("minecraft:chests/desert_pyramid"))
						.func_216113_a(generation))
					give(player, loot);
				break;
			case 1:
				// Every registered LegacyAccessoryItem is collected and one is drawn uniformly;
				// with three accessories, nextInt(3) picks index 0, 1 or 2 of the name-sorted
				// list.
				List<Item> accessories = ForgeRegistries.ITEMS.getValues().stream()
						.filter(item -> item instanceof LegacyAccessoryItem)
						// Sort before indexing so the draw is stable across mod-list orderings.
						.sorted(Comparator.comparing(item -> item.getRegistryName().toString()))
						.collect(Collectors.toList());
				if (!accessories.isEmpty())
					give(player, new ItemStack(accessories.get(player.func_70681_au().nextInt(accessories.size()))));
				break;
			case 4:
				// Each block in the ores tag whose item form is not air drops one item at the
				// player's feet, bypassing give, so nothing enters the inventory directly.
				for (Block block : ForgeRegistries.BLOCKS.getValues()) {
					if (!Tags.Blocks.ORES.func_230235_a_(block)) {
						continue;
					}
					Item drop = block.func_199767_j();
					if (drop != Items.field_190931_a) {
						player.func_71019_a(new ItemStack(drop), false);
					}
				}
				break;
			case 7:
				give(player, ContractTasks.random(ModItems.CONTRACT.get(), player.func_70681_au()));
				break;
			case 14:
				// Clear time is 0 and both rain and thunder are set for plan.weatherTicks ticks.
				world.func_241113_a_(0, plan.weatherTicks, true, true);
				break;
			case 15:
				// The new day time comes from SealedBoxPlan.midnight applied to the current day
				// time.
				world.func_241114_a_(SealedBoxPlan.midnight(world.func_72820_D()));
				break;
			case 22:
				// The bolt lands on the player's exact coordinates; if the type cannot create one,
				// nothing happens.
				LightningBoltEntity bolt = EntityType.field_200728_aG.func_200721_a(world);
				if (bolt != null) {
					bolt.func_225653_b_(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_());
					bolt.func_233623_a_(true);
					world.func_217376_c(bolt);
				}
				break;
			case 25:
				// The box covers 27 positions: one block out on each side and from the feet up to
				// two blocks above.
				for (BlockPos pos : BlockPos.func_218278_a(player.func_233580_cy_().func_177982_a(-1, 0, -1),
						player.func_233580_cy_().func_177982_a(1, 2, 1))) {
					// Only loaded, replaceable blocks the player may edit are filled.
					if (pos.func_177956_o() >= 0 && pos.func_177956_o() < world.func_217301_I() && world.func_175667_e(pos) && world.func_180495_p(pos).func_185904_a().func_76222_j()
							&& player.field_71075_bZ.field_75099_e && world.func_175660_a(player, pos) && player.func_175151_a(pos, Direction.DOWN, ItemStack.field_190927_a))
						world.func_175656_a(pos, Blocks.field_196553_aF.func_176223_P());
				}
				break;
		}
		// Only outcome 12 marks spawns as spectral, which affects FeuerwurmEntity alone.
		for (SealedBoxPlan.Gift spawn : plan.spawns)
			spawn(world, player, spawn, plan.outcome == 12);
	}

	/**
	 * Unknown types and failed placements are skipped silently.
	 */
	private static void spawn(ServerWorld world, PlayerEntity player, SealedBoxPlan.Gift request, boolean spectral) {
		// An unknown id returns before any entity is created.
		EntityType<?> type = ForgeRegistries.ENTITIES.getValue(new ResourceLocation(request.id));
		if (type == null)
			return;
		// Peaceful difficulty spawns no monsters.
		if (world.func_175659_aa() == Difficulty.PEACEFUL && type.func_220339_d() == EntityClassification.MONSTER)
			return;
		// Each of the count copies is a separate entity with its own placement attempt; a null
		// from create skips just that copy.
		for (int i = 0; i < request.count; i++) {
			Entity entity = type.func_200721_a(world);
			if (entity == null)
				continue;
			// Bats and ravens appear closer and higher; everything else spreads wider.
			SealedBoxPlan.place(() -> {
				// For example, a Gaussian of 0.5 puts a bat or raven 0.5 blocks off on that axis
				// and 1.0 above the player, and any other entity 1.0 off and 0.5 above.
				double spread = request.id.equals("minecraft:bat") || request.id.equals("fenlelin:raven") ? 1.0 : 2.0;
				entity.func_70012_b(
						player.func_226277_ct_() + player.func_70681_au().nextGaussian() * spread,
						player.func_226278_cu_() + (spread == 1.0 ? 1.0 : 0.5),
						player.func_226281_cx_() + player.func_70681_au().nextGaussian() * spread, 0, 0);
				// The bounding box must be in height, loaded, inside the border and unobstructed.
				BlockPos place = entity.func_233580_cy_();
				// Loading is checked from the box's min to max corner at the feet height; a box
				// that collides with blocks or entities also fails.
				if (place.func_177956_o() < 0 || entity.func_174813_aQ().field_72337_e > world.func_217301_I() || !world.func_175707_a(
						new BlockPos(entity.func_174813_aQ().field_72340_a, place.func_177956_o(), entity.func_174813_aQ().field_72339_c),
						new BlockPos(entity.func_174813_aQ().field_72336_d, place.func_177956_o(), entity.func_174813_aQ().field_72334_f))
						|| !world.func_175723_af().func_177743_a(entity.func_174813_aQ()) || !world.func_226669_j_(entity))
					return false;
				if (entity instanceof MobEntity) {
					MobEntity mob = (MobEntity) entity;
					// The mob is finalized as MOB_SUMMONED using the local difficulty at its foot
					// position, before targeting is set.
					mob.func_213386_a(world, world.func_175649_E(place), SpawnReason.MOB_SUMMONED, null, null);
					// A spectral Feuerwurm gets a 1200-tick summon that keeps its own skin.
					if (spectral && mob instanceof FeuerwurmEntity)
						((FeuerwurmEntity) mob).summon(null, 1200, ((FeuerwurmEntity) mob).skin());
					// Monsters target the player, except cave spiders and silverfish.
					if (type.func_220339_d() == EntityClassification.MONSTER && !request.id.equals("minecraft:cave_spider") && !request.id.equals("minecraft:silverfish"))
						mob.func_70624_b(player);
				}
				// The entity joins the world only after every check has passed, so a rejected
				// attempt leaves nothing behind.
				world.func_217376_c(entity);
				return true;
			});
		}
	}
}
