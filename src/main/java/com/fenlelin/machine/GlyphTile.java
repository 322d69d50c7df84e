/*
 * Runs a ritual block entity that holds ten offering slots, matches their contents against ritual
 * recipes, checks the surrounding glyph rings and drives the chosen ritual on the server. An
 * empty-handed use or a qualifying sacrifice reaches activate. Activate picks a recipe, checks
 * preconditions and charges starting power from the nearest altar or a grimoire. It then either
 * finishes an instant drawing at once or records the recipe id, the caster and a fresh clock. The
 * tick method pays running power, shows particles and, on completion, takes the offerings and
 * applies the result; landscape and blessing completions leave long-running work that later ticks
 * drive. State is written to NBT, and the same tag is sent to clients after each change.
 */
package com.fenlelin.machine;

import com.fenlelin.block.GlyphBlock;
import com.fenlelin.combat.AccessoryEffects;
import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.item.GrimoireMagiaItem;
import com.fenlelin.item.LegacyAccessoryItem;
import com.fenlelin.registry.ModRituals;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.Constants;

/**
 * The glyph holds ten offering slots. A sacrifice also starts rituals through
 * this path, so recipe selection and circle rules stay identical.
 */
public final class GlyphTile extends TileEntity implements ITickableTileEntity {
	/**
	 * Holds the ten offering slots, and is given changed as its callback so the tile can be marked
	 * for saving and synced.
	 */
	public final RitualInventory inventory = new RitualInventory(this::changed);
	/**
	 * Id of the running timed ritual, or null. Each tick looks the recipe up again by this id and
	 * cancels if the id no longer names a RitualRecipe.
	 */
	private ResourceLocation active;
	private UUID caster;
	/**
	 * Follow-up work left by a finished blessing or landscape ritual. While either is set, the
	 * tick drives it instead of any recipe, and interact stops it first.
	 */
	private NatureBlessing blessing;
	private LandscapeRitual landscape;
	private final RitualConsumption consumption = new RitualConsumption();
	private final RitualClock clock = new RitualClock();

	public GlyphTile() {
		super(ModMachines.GLYPH.get());
	}

	/**
	 * Builds a fresh ten-slot inventory of copied stacks for matching and crafting, so those calls
	 * never change the real slots.
	 */
	private Inventory inputs() {
		Inventory result = new Inventory(10);
		for (int i = 0; i < 10; i++) result.func_70299_a(i, inventory.getStackInSlot(i).func_77946_l());
		return result;
	}
	private boolean circle(RitualRecipe recipe) {
		// Checks up to three rings. A ring whose required type is -1 is skipped; every other ring
		// needs each position loaded, holding the glyph block with a type accepted for that ring.
		// Example: a recipe returning -1 for rings 1 and 2 passes as soon as ring 0 matches.
		for (int ring = 0; ring < 3; ring++) {
			int required = recipe.circleType(ring);
			if (required == -1) continue;
			if (!RitualCircle.matches(ring, field_174879_c, pos -> field_145850_b.func_175667_e(pos) && field_145850_b.func_180495_p(pos).func_203425_a(ModRituals.GLYPH.get()) && RitualCircle.accepts(required, field_145850_b.func_180495_p(pos).func_177229_b(GlyphBlock.TYPE)))) return false;
		}
		return true;
	}
	/**
	 * A zero cost succeeds without looking for an altar. Otherwise the nearest altar is drained
	 * first, and the player's grimoire is drained only if there is no altar or the altar could not
	 * cover the full amount.
	 */
	private boolean pay(PlayerEntity player, int amount) {
		if (amount == 0) return true;
		AltarTile altar = AltarTile.nearest((ServerWorld) field_145850_b, field_174879_c);
		return (altar != null && altar.tryDrainMagic(amount)) || GrimoireMagiaItem.drain(player, amount);
	}
	private void message(PlayerEntity player, String key) {
		// Sent to the action bar (overlay flag true) under the ritual.fenlelin key prefix.
		player.func_146105_b(new TranslationTextComponent("ritual.fenlelin." + key), true);
	}

	/**
	 * Handles a use click by priority: stop a landscape, else stop a blessing, else cancel a timed
	 * ritual, else take back one offering when sneaking, else offer one held item; only an empty
	 * hand tries to start a ritual.
	 */
	public void interact(PlayerEntity player) {
		if (field_145850_b == null || field_145850_b.field_72995_K) return;
		if (landscape != null) { landscape.stop(); landscape = null; changed(); message(player, "landscape_stopped"); return; }
		if (blessing != null) { blessing.stop(); blessing = null; changed(); message(player, "blessing_stopped"); return; }
		// Consumption is read before cancel resets it, so the message can say whether the
		// offerings were already spent.
		if (active != null) { boolean consumed = consumption.consumed(); cancel(); message(player, consumed ? "consumed_cancelled" : "cancelled"); return; }
		if (player.func_225608_bj_()) {
			// Scans from slot 9 down, so the highest filled slot is emptied first and one item
			// drops at the glyph.
			for (int i = 9; i >= 0; i--) if (!inventory.getStackInSlot(i).func_190926_b()) { Block.func_180635_a(field_145850_b, field_174879_c, inventory.extractItem(i, 1, false)); return; }
			return;
		}
		ItemStack held = player.func_184614_ca();
		if (!held.func_190926_b()) {
			// Puts a single item into the lowest empty slot. The held stack shrinks only when the
			// insert left nothing over, so a refused insert keeps the item in hand.
			for (int i = 0; i < 10; i++) if (inventory.getStackInSlot(i).func_190926_b()) {
				ItemStack offered = held.func_77946_l();
				offered.func_190920_e(1);
				if (inventory.insertItem(i, offered, false).func_190926_b()) held.func_190918_g(1);
				return;
			}
			message(player, "full");
			return;
		}
		activate(player, null);
	}
	/**
	 * A chicken death counts as the imp conjuration sacrifice.
	 */
	public void onChickenDeath(PlayerEntity player) {
		onSacrifice(player, RitualEffect.CONJURE_IMP);
	}

	public void onSacrifice(PlayerEntity player, RitualEffect effect) {
		// Only the four conjuration effects can be started by a sacrifice; any other effect is
		// ignored without a message.
		if (effect != RitualEffect.CONJURE_IMP && effect != RitualEffect.CONJURE_DEMON && effect != RitualEffect.CONJURE_LEONARD
				&& effect != RitualEffect.CONJURE_BAPHOMET) return;
		// The sacrifice is also ignored silently on the client, while any ritual or follow-up work
		// runs, or when the player is dead, a spectator, lacks edit ability or may not modify the
		// glyph's position.
		if (field_145850_b == null || field_145850_b.field_72995_K || active != null || landscape != null || blessing != null || !player.func_70089_S() || player.func_175149_v() || !player.field_71075_bZ.field_75099_e
				|| !field_145850_b.func_175660_a(player, field_174879_c)) return;
		activate(player, effect);
	}

	/**
	 * Checks run before any cost, and power is paid only after every earlier check has passed. A
	 * missing ingredient, a broken circle or a blocked target therefore costs nothing.
	 */
	private void activate(PlayerEntity player, RitualEffect sacrifice) {
		if (RitualInhibition.blocked(player)) {
			message(player, "inhibited");
			return;
		}
		List<RitualRecipe> candidates = new ArrayList<>(field_145850_b.func_199532_z().func_215370_b(RitualRecipe.TYPE, inputs(), field_145850_b));
		// For a sacrifice, only recipes with that effect remain, and a miss returns silently
		// instead of reporting missing ingredients.
		if (sacrifice != null) {
			candidates.removeIf(recipe -> recipe.effect != sacrifice);
			if (candidates.isEmpty()) return;
		}
		if (candidates.isEmpty()) { message(player, "ingredients"); return; }
		// Among recipes whose circle matches, the alphabetically smallest id wins, so the choice
		// does not depend on recipe manager order. Example: if ids a:x and a:y both match, a:x is
		// used.
		RitualRecipe recipe = candidates.stream().filter(this::circle).sorted(Comparator.comparing(r -> r.func_199560_c().toString())).findFirst().orElse(null);
		if (recipe == null) { message(player, "circle"); return; }
		String failure = recipe.effect.failure((ServerWorld) field_145850_b);
		if (failure != null) { message(player, failure); return; }
		// A landscape ritual needs a player who can edit and a target resolved from the offerings
		// before it starts; the same check runs again at completion.
		if (recipe.effect.landscape() && (!player.field_71075_bZ.field_75099_e || LandscapeRitual.resolve((ServerWorld) field_145850_b, LandscapeRitual.target(recipe.effect, inputs())) == null)) {
			message(player, "landscape_target");
			return;
		}
		if (recipe.effect == RitualEffect.NATURES_BLESSING && !player.field_71075_bZ.field_75099_e) { message(player, "blessing_permission"); return; }
		if (recipe.effect == RitualEffect.TELEPORT && RitualTeleport.prepare((ServerWorld) field_145850_b, field_174879_c, inputs()) == null) {
			message(player, "teleport_blocked");
			return;
		}
		if (recipe.effect.conjuration() && RitualConjuration.prepare(recipe.effect, (ServerWorld) field_145850_b, field_174879_c) == null) {
			message(player, "conjuration_blocked");
			return;
		}
		// Instant rituals prepare their drawing here, and a null result stops before any power is
		// paid.
		RitualDrawing.Prepared drawing = recipe.effect.instant() ? RitualDrawing.prepare((ServerWorld) field_145850_b, field_174879_c, player, recipe.effect.drawingRing()) : null;
		if (recipe.effect.instant() && drawing == null) { message(player, "drawing"); return; }
		// The starting cost comes from the recipe's starting power and whether the player wears
		// the HECATE accessory.
		int cost = RitualPower.startingCost(recipe.startingPower, AccessoryEffects.wearing(player, LegacyAccessoryItem.Kind.HECATE));
		if (!pay(player, cost)) { message(player, "power"); return; }
		// Instant rituals end here: the drawing is applied, up to one item is taken from each
		// slot, the chalk sound plays, and no timed state is recorded.
		if (drawing != null) {
			if (!drawing.apply()) { message(player, "drawing_failed"); return; }
			for (int i = 0; i < 10; i++) inventory.extractItem(i, 1, false);
			field_145850_b.func_184133_a(null, field_174879_c, ModRituals.CHALK_SOUND.get(), SoundCategory.BLOCKS, 1f, 1f);
			message(player, "finished");
			changed();
			return;
		}
		// Timed rituals record the recipe id and caster UUID, restart the clock and let
		// consumption take what the recipe uses at start.
		active = recipe.func_199560_c();
		caster = player.func_110124_au();
		clock.reset();
		consumption.start(recipe, inventory);
		changed();
		field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187646_bt, SoundCategory.BLOCKS, 1f, 1f);
		message(player, recipe.effect.consumesOnStart() ? "consumed_started" : "started");
	}
	/**
	 * Clears every running state, then drops up to one item from each of the ten slots at the
	 * glyph.
	 */
	public void cancel() {
		if (field_145850_b == null || field_145850_b.field_72995_K) return;
		if (landscape != null) landscape.stop();
		landscape = null;
		if (blessing != null) blessing.stop();
		blessing = null;
		active = null;
		caster = null;
		consumption.reset();
		clock.reset();
		for (int i = 0; i < 10; i++) Block.func_180635_a(field_145850_b, field_174879_c, inventory.extractItem(i, 1, false));
		changed();
	}
	/**
	 * Server only. Follow-up work takes priority over a timed ritual, and a follow-up simply waits
	 * while its owner is not in this world.
	 */
	@Override public void func_73660_a() {
		if (field_145850_b == null || field_145850_b.field_72995_K) return;
		if (landscape != null) {
			PlayerEntity owner = field_145850_b.func_217371_b(landscape.owner());
			// The local copy checks that the field still holds the same instance after its tick,
			// so only the instance that finished is cleared.
			if (owner != null) { LandscapeRitual working = landscape; working.tick((ServerWorld) field_145850_b, owner); func_70296_d(); if (landscape == working && working.finished()) { landscape = null; message(owner, "finished"); changed(); } }
			return;
		}
		if (blessing != null) {
			PlayerEntity owner = field_145850_b.func_217371_b(blessing.owner());
			if (owner != null) { NatureBlessing working = blessing; working.tick((ServerWorld) field_145850_b, owner); func_70296_d(); if (blessing == working && working.finished()) { blessing = null; message(owner, "finished"); changed(); } }
			return;
		}
		if (active == null) return;
		IRecipe<?> raw = field_145850_b.func_199532_z().func_215367_a(active).orElse(null);
		PlayerEntity player = caster == null ? null : field_145850_b.func_217371_b(caster);
		// Cancels when the recipe has gone, the caster is offline or dead, or the circle no longer
		// matches.
		if (!(raw instanceof RitualRecipe) || player == null || !player.func_70089_S() || !circle((RitualRecipe) raw)) { cancel(); return; }
		RitualRecipe recipe = (RitualRecipe) raw;
		// Stop and return the offerings when the ritual can no longer continue.
		if (recipe.effect.instant() || !consumption.accepts(recipe)
				|| (!recipe.effect.consumesOnStart() && !recipe.func_77569_a(inputs(), field_145850_b))
				|| (recipe.effect.consumesOnStart() && recipe.effect.failure((ServerWorld) field_145850_b) != null)) { cancel(); return; }
		// Continuous effects pay running power with no set length; others advance toward
		// recipe.seconds. Both pay through pay, and a NO_POWER step reports and cancels.
		RitualClock.Step step = recipe.effect.continuous()
				? clock.advanceContinuous(recipe.runningPower, amount -> pay(player, amount))
				: clock.advance(recipe.seconds, recipe.runningPower, amount -> pay(player, amount));
		func_70296_d();
		if (step == RitualClock.Step.NO_POWER) { message(player, recipe.effect.consumesOnStart() ? "consumed_power" : "power"); cancel(); return; }
		if (recipe.effect.continuous()) ContinuousRitualEffects.tick(recipe.effect, (ServerWorld) field_145850_b, field_174879_c);
		if (recipe.effect == RitualEffect.HUNGRY_FLAMES) HungryFlames.tick((ServerWorld) field_145850_b, field_174879_c);
		if (recipe.effect.conjuration()) RitualConjuration.particles(recipe.effect, (ServerWorld) field_145850_b, field_174879_c);
		if (recipe.effect == RitualEffect.LESSER_HELLMOUTH) LesserHellmouth.particles((ServerWorld) field_145850_b, field_174879_c);
		if (recipe.effect == RitualEffect.WEDNESDAY) WednesdayRitual.tick((ServerWorld) field_145850_b, field_174879_c);
		if (recipe.effect == RitualEffect.SPIRITUAL_RIFT) SpiritualRift.particles((ServerWorld) field_145850_b, field_174879_c);
		if (recipe.effect == RitualEffect.GREATER_HELLMOUTH) GreaterHellmouth.particles((ServerWorld) field_145850_b, field_174879_c);
		if (recipe.effect == RitualEffect.HELLMOUTH) Hellmouth.particles((ServerWorld) field_145850_b, field_174879_c);
		if (recipe.effect == RitualEffect.CALL_OF_THE_WILD) CallOfTheWild.particles((ServerWorld) field_145850_b, field_174879_c);
		if (recipe.effect == RitualEffect.BIOME_SHIFT) ((ServerWorld) field_145850_b).func_195598_a(ParticleTypes.field_197623_p, field_174879_c.func_177958_n() + 0.5, field_174879_c.func_177956_o() + 0.5, field_174879_c.func_177952_p() + 0.5, 15, 0.5, 0.5, 0.5, 0.1);
		if (recipe.effect == RitualEffect.NATURES_BLESSING) ((ServerWorld) field_145850_b).func_195598_a(ParticleTypes.field_197612_e, field_174879_c.func_177958_n() + 0.5, field_174879_c.func_177956_o() + 0.5, field_174879_c.func_177952_p() + 0.5, 15, 0.5, 0.5, 0.5, 0.1);
		// A WAITING step shows only effect particles. Other steps add the small progress
		// particles, and only FINISHED continues to completion.
		if (step == RitualClock.Step.WAITING) return;
		((ServerWorld) field_145850_b).func_195598_a(ParticleTypes.field_197624_q, field_174879_c.func_177958_n() + 0.5, field_174879_c.func_177956_o() + 0.2, field_174879_c.func_177952_p() + 0.5, 2, 0.2, 0.2, 0.2, 0.01);
		if (step != RitualClock.Step.FINISHED) return;
		// Completion repeats the landscape and blessing permission checks, because the player or
		// the world may have changed while the ritual ran.
		ResourceLocation targetBiome = recipe.effect.landscape() ? LandscapeRitual.target(recipe.effect, inputs()) : null;
		if (recipe.effect.landscape() && (!player.field_71075_bZ.field_75099_e || LandscapeRitual.resolve((ServerWorld) field_145850_b, targetBiome) == null)) {
			message(player, "landscape_target");
			cancel();
			return;
		}
		if (recipe.effect == RitualEffect.NATURES_BLESSING && !player.field_71075_bZ.field_75099_e) { message(player, "blessing_permission"); cancel(); return; }
		// Mobs for each spawning effect are prepared before the offerings are taken. An empty list
		// means nothing could be prepared, and the ritual cancels with the offerings dropped.
		List<MobEntity> hellmouth = recipe.effect == RitualEffect.LESSER_HELLMOUTH ? LesserHellmouth.prepare((ServerWorld) field_145850_b, field_174879_c)
				: recipe.effect == RitualEffect.HELLMOUTH ? Hellmouth.prepare((ServerWorld) field_145850_b, field_174879_c)
				: recipe.effect == RitualEffect.GREATER_HELLMOUTH ? GreaterHellmouth.prepare((ServerWorld) field_145850_b, field_174879_c) : null;
		if (hellmouth != null && hellmouth.isEmpty()) { message(player, "hellmouth_failed"); cancel(); return; }
		List<MobEntity> wild = recipe.effect == RitualEffect.CALL_OF_THE_WILD ? CallOfTheWild.prepare((ServerWorld) field_145850_b, field_174879_c) : null;
		if (wild != null && wild.isEmpty()) { message(player, "wild_failed"); cancel(); return; }
		MobEntity summoned = recipe.effect.conjuration() ? RitualConjuration.prepare(recipe.effect, (ServerWorld) field_145850_b, field_174879_c) : null;
		if (recipe.effect.conjuration() && summoned == null) { message(player, "conjuration_failed"); cancel(); return; }
		List<MobEntity> rift = recipe.effect == RitualEffect.SPIRITUAL_RIFT ? SpiritualRift.prepare((ServerWorld) field_145850_b, field_174879_c) : null;
		if (rift != null && rift.isEmpty()) { message(player, "rift_failed"); cancel(); return; }
		List<MobEntity> wednesday = recipe.effect == RitualEffect.WEDNESDAY ? WednesdayRitual.prepare((ServerWorld) field_145850_b, field_174879_c) : null;
		if (wednesday != null && wednesday.isEmpty()) { message(player, "wednesday_failed"); cancel(); return; }
		Inventory offerings = inputs();
		RitualTeleport.Plan teleport = recipe.effect == RitualEffect.TELEPORT ? RitualTeleport.prepare((ServerWorld) field_145850_b, field_174879_c, offerings) : null;
		if (recipe.effect == RitualEffect.TELEPORT && teleport == null) { message(player, "teleport_failed"); cancel(); return; }
		// The teleport's returned offering and the crafted output are computed from the copy
		// before takeAll empties the slots.
		ItemStack returned = teleport == null ? ItemStack.field_190927_a : RitualTeleport.returnedOffering(offerings, player.func_184812_l_());
		ItemStack output = recipe.func_77572_b(offerings);
		// Timed state is cleared before spawning, so each spawn failure below drops the taken
		// offerings itself instead of calling cancel.
		active = null;
		caster = null;
		consumption.reset();
		clock.reset();
		NonNullList<ItemStack> consumed = inventory.takeAll();
		if (wednesday != null && WednesdayRitual.spawn((ServerWorld) field_145850_b, wednesday) == 0) {
			for (ItemStack stack : consumed) Block.func_180635_a(field_145850_b, field_174879_c, stack);
			message(player, "wednesday_failed");
			changed();
			return;
		}
		if (rift != null && SpiritualRift.spawn((ServerWorld) field_145850_b, rift) == 0) {
			for (ItemStack stack : consumed) Block.func_180635_a(field_145850_b, field_174879_c, stack);
			message(player, "rift_failed");
			changed();
			return;
		}
		if (wild != null && CallOfTheWild.spawn((ServerWorld) field_145850_b, wild) == 0) {
			for (ItemStack stack : consumed) Block.func_180635_a(field_145850_b, field_174879_c, stack);
			message(player, "wild_failed");
			changed();
			return;
		}
		if (hellmouth != null && (recipe.effect == RitualEffect.GREATER_HELLMOUTH ? GreaterHellmouth.spawn((ServerWorld) field_145850_b, hellmouth)
				: recipe.effect == RitualEffect.HELLMOUTH ? Hellmouth.spawn((ServerWorld) field_145850_b, hellmouth) : LesserHellmouth.spawn((ServerWorld) field_145850_b, hellmouth)) == 0) {
			for (ItemStack stack : consumed) Block.func_180635_a(field_145850_b, field_174879_c, stack);
			message(player, "hellmouth_failed");
			changed();
			return;
		}
		// If the mob cannot enter the level, restore the entire offering ring intact.
		if (summoned != null && !RitualConjuration.spawn(recipe.effect, (ServerWorld) field_145850_b, field_174879_c, summoned)) {
			for (ItemStack stack : consumed) Block.func_180635_a(field_145850_b, field_174879_c, stack);
			message(player, "conjuration_failed");
			changed();
			return;
		}
		// Cleansing removes curses from the caster, passing true only for the lesser cleansing
		// effect.
		if (recipe.effect.cleansing()) PlayerCurses.cleanse(player, recipe.effect == RitualEffect.LESSER_CURSE_CLEANSING);
		recipe.effect.complete((ServerWorld) field_145850_b);
		// Landscape and blessing completions hand off to follow-up work and return before the
		// output drop and finishing sound.
		if (recipe.effect.landscape()) {
			landscape = new LandscapeRitual(field_174879_c, player.func_110124_au(), targetBiome, recipe.effect == RitualEffect.SOWING_SALT);
			message(player, "landscape_started");
			changed();
			return;
		}
		if (recipe.effect == RitualEffect.NATURES_BLESSING) { blessing = new NatureBlessing(field_174879_c, player.func_110124_au(), 0); message(player, "blessing_started"); changed(); return; }
		// The teleport's returned offering goes into slot 0 before the move is made.
		if (teleport != null) {
			inventory.setStackInSlot(0, returned);
			teleport.move();
		}
		if (recipe.effect == RitualEffect.FRENZIED_GROWTH) FrenziedGrowth.complete((ServerWorld) field_145850_b, field_174879_c, player);
		if (!output.func_190926_b()) Block.func_180635_a(field_145850_b, field_174879_c, output);
		field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187604_bf, SoundCategory.BLOCKS, 0.7f, 0.7f);
		message(player, "finished");
		changed();
	}
	/**
	 * Marks the tile for saving and, on the server, sends a block update with the default flags so
	 * clients receive the new tag.
	 */
	private void changed() { func_70296_d(); if (field_145850_b != null && !field_145850_b.field_72995_K) field_145850_b.func_184138_a(field_174879_c, func_195044_w(), func_195044_w(), Constants.BlockFlags.DEFAULT); }

	/**
	 * Each absent value has its key removed, so a later read of this tag cannot pick up a stale
	 * ritual, caster or follow-up.
	 */
	@Override public CompoundNBT func_189515_b(CompoundNBT tag) {
		super.func_189515_b(tag);
		tag.func_218657_a("Inventory", inventory.serializeNBT());
		if (active != null) tag.func_74778_a("Ritual", active.toString()); else tag.func_82580_o("Ritual");
		if (caster != null) tag.func_186854_a("Caster", caster); else tag.func_82580_o("Caster");
		consumption.save(tag, active != null);
		if (blessing != null) tag.func_218657_a("NatureBlessing", blessing.save()); else tag.func_82580_o("NatureBlessing");
		if (landscape != null) tag.func_218657_a("Landscape", landscape.save()); else tag.func_82580_o("Landscape");
		tag.func_74768_a("Ticks", clock.ticks());
		return tag;
	}
	/**
	 * Loading keeps a single running kind: a blessing clears the timed ritual, a landscape clears
	 * both, and the clock resets when no timed ritual remains. Client update packets also pass
	 * through here.
	 */
	@Override public void func_230337_a_(BlockState state, CompoundNBT tag) {
		super.func_230337_a_(state, tag);
		inventory.deserializeNBT(tag.func_74775_l("Inventory"));
		active = readRitualId(tag);
		caster = tag.func_186855_b("Caster") ? tag.func_186857_a("Caster") : null;
		consumption.load(tag, active != null);
		clock.load(tag.func_74762_e("Ticks"));
		blessing = tag.func_150297_b("NatureBlessing", Constants.NBT.TAG_COMPOUND) ? NatureBlessing.read(field_174879_c, tag.func_74775_l("NatureBlessing")) : null;
		if (blessing != null) { active = null; caster = null; consumption.reset(); }
		landscape = tag.func_150297_b("Landscape", Constants.NBT.TAG_COMPOUND) ? LandscapeRitual.read(field_174879_c, tag.func_74775_l("Landscape")) : null;
		if (landscape != null) { blessing = null; active = null; caster = null; consumption.reset(); }
		if (active == null) clock.reset();
	}
	/** Returns null for a missing or malformed ritual identifier. */
	static ResourceLocation readRitualId(CompoundNBT tag) {
		String id = tag.func_74779_i("Ritual");
		return id.isEmpty() ? null : ResourceLocation.func_208304_a(id);
	}
	/**
	 * The update tag is the full saved tag, and the packet carries it so the client loads it
	 * through the normal read path.
	 */
	@Override public CompoundNBT func_189517_E_() { return func_189515_b(new CompoundNBT()); }
	@Override public SUpdateTileEntityPacket func_189518_D_() { return new SUpdateTileEntityPacket(field_174879_c, 0, func_189517_E_()); }
	@Override public void onDataPacket(NetworkManager network, SUpdateTileEntityPacket packet) { func_230337_a_(func_195044_w(), packet.func_148857_g()); }
}
