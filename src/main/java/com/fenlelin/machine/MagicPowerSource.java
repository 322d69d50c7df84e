package com.fenlelin.machine;

/**
 * Implemented by ritual apparatus which can provide magic power.
 */
public interface MagicPowerSource {
	/**
	 * Tries to consume an amount of magic power.
	 *
	 * @param amount Amount to consume
	 * @return Whether the power was consumed
	 */
	boolean tryDrainMagic(int amount);
}
