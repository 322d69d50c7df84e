package com.fenlelin.block;

import java.util.Random;
import java.util.function.BooleanSupplier;

import net.minecraft.util.ActionResultType;

/**
 * Candle interaction logic: a lit candle can be put out with any stack, an unlit one is lit with flint and steel.
 */
public final class CandleInteraction {
	/**
	 * Toggles the lit state when allowed.
	 *
	 * @param lit whether the block is currently lit
	 * @param flint whether flint and steel is held
	 * @param allowed whether the player may interact with the block
	 * @param client whether this runs on the client
	 * @param change applies the toggled state, returning whether it succeeded
	 * @param wear damages the held flint and steel after lighting
	 * @param sound plays the lighting or extinguishing sound
	 * @return the interaction result
	 */
	public static ActionResultType use(boolean lit, boolean flint, boolean allowed, boolean client, BooleanSupplier change, Runnable wear, Runnable sound) {
		// A lit block can be put out with any held stack. Lighting requires flint and steel.
		boolean usable = lit || flint;
		ActionResultType result = allowed && usable
				? ActionResultType.SUCCESS
				: ActionResultType.PASS;
		// Not allowed, or no usable action: PASS lets other handlers take the click.
		if (result != ActionResultType.SUCCESS) return result;
		// The client reports success without touching the world.
		if (client) return ActionResultType.SUCCESS;
		if (!change.getAsBoolean()) return ActionResultType.FAIL;
		// Only lighting wears the flint and steel; putting the flame out costs nothing.
		if (!lit) {
			wear.run();
		}
		sound.run();
		return ActionResultType.CONSUME;
	}

	/** Sound volume: quieter when extinguishing. */
	public static float volume(boolean extinguishing) {
		return extinguishing ? 0.5F : 1.0F;
	}

	/** Randomized sound pitch: high for extinguishing, around normal for lighting. */
	public static float pitch(boolean extinguishing, Random random) {
		// Putting it out gives a pitch of 2.6 ± 0.8 (1.8 to 3.4). Lighting gives a pitch of 0.8 to
		// 1.2.
		return extinguishing ? 2.6F + (random.nextFloat() - random.nextFloat()) * 0.8F : random.nextFloat() * 0.4F + 0.8F;
	}

	private CandleInteraction() {}
}
