/*
 * On a main-hand server click, a taglock in the main hand leads to a tarot reading through
 * PlayerTarot. Otherwise a fortune reading runs through CrystalBallReading, whose Access callbacks
 * check eligibility, any pending fortune, payment and fortune assignment for this player. The
 * fortune result's name and the current fortune, if any, are then shown on the action bar. Both
 * paths pay through pay, which tries the nearest altar first and the grimoire second.
 */
package com.fenlelin.block;

import com.fenlelin.combat.PlayerFortunes;
import com.fenlelin.combat.PlayerTarot;
import com.fenlelin.item.GrimoireMagiaItem;
import com.fenlelin.machine.AltarTile;
import com.fenlelin.machine.CrystalBallReading;
import com.fenlelin.machine.FortuneData;
import com.fenlelin.registry.ModItems;

import java.util.Locale;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/**
 * Crystal ball: gives the player a fortune, or a tarot reading when a taglock is held,
 * paid for with magic from a nearby altar or a grimoire.
 */
public final class CrystalBallBlock extends Block {
	/**
	 * 10 wide and 12 high, centred on the block.
	 */
	private static final VoxelShape SHAPE = Block.func_208617_a(3D, 0D, 3D, 13D, 12D, 13D);

	public CrystalBallBlock() {
		super(AbstractBlock.Properties.func_200945_a(Material.field_151592_s).func_200948_a(1f, 2f).func_200947_a(SoundType.field_185853_f).func_226896_b_());
	}

	@Override
	public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) { return SHAPE; }

	/** Main hand only; the result is reported on the server. */
	@Override
	public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult trace) {
		// Off-hand clicks pass, so one click never runs a reading twice.
		if (hand != Hand.MAIN_HAND) return ActionResultType.PASS;
		// The client only reports success; all readings and payment happen on the server.
		if (world.field_72995_K) return ActionResultType.SUCCESS;
		if (player.func_184614_ca().func_77973_b() == ModItems.TAGLOCK.get()) {
			// A held taglock switches to a tarot reading instead of a fortune.
			PlayerTarot.read(player, world.func_175660_a(player, pos), amount -> pay(world, pos, player, amount));
			// The tarot path ends here, so no fortune message is sent for it.
			return ActionResultType.CONSUME;
		}
		// CrystalBallReading calls these callbacks as it needs them, so each one reads the
		// player's state at call time.
		CrystalBallReading.Result reading = CrystalBallReading.read(player.func_110124_au(), new CrystalBallReading.Access() {
			@Override public boolean eligible() { return PlayerFortunes.eligible(player) && world.func_175660_a(player, pos); }
			@Override public boolean taglock() { return player.func_184614_ca().func_77973_b() == ModItems.TAGLOCK.get(); }
			@Override public boolean pending() { return PlayerFortunes.read(player).kind() != null; }
			@Override public boolean pay(int amount) { return CrystalBallBlock.pay(world, pos, player, amount); }
			@Override public void assign() {
				// A random index across every Kind value is passed to choose, which maps it to the
				// fortune that gets assigned.
				PlayerFortunes.assign(player, CrystalBallReading.choose(player.func_70681_au().nextInt(FortuneData.Kind.values().length)));
			}
		});
		// Read after the reading, so a fortune assigned just now is included in the message.
		FortuneData.Kind fortune = PlayerFortunes.read(player).kind();
		// Locale.ROOT keeps the key lowercase in the same way on any server locale, so a constant
		// named ABC_DEF maps to crystal_ball.fenlelin.abc_def. When there is no fortune, an empty
		// string is the argument, and true sends it to the action bar.
		player.func_146105_b(new TranslationTextComponent("crystal_ball.fenlelin." + reading.name().toLowerCase(Locale.ROOT), fortune == null ? "" : new TranslationTextComponent("fortune.fenlelin." + fortune.id)), true);
		return ActionResultType.CONSUME;
	}

	/** Drains magic from the nearest altar, falling back to the player's grimoire. */
	private static boolean pay(World world, BlockPos pos, PlayerEntity player, int amount) {
		// Both callers reach this only on the server, where the world is a ServerWorld.
		AltarTile altar = AltarTile.nearest((ServerWorld) world, pos);
		// The grimoire is drained only when there is no altar or the altar cannot cover the
		// amount.
		return (altar != null && altar.tryDrainMagic(amount)) || GrimoireMagiaItem.drain(player, amount);
	}
}
