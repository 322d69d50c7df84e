/*
 * Picks one outcome for a door sigil interaction and applies it to ChestSigilData, running consume
 * on install and effect on trigger.
 */
package com.fenlelin.machine;

import com.fenlelin.item.ChestSigilItem;

import java.util.UUID;
import java.util.function.Consumer;

/** Decides the outcome of right-clicking a door sigil. */
public final class DoorSigilInteraction {
	public enum Result { NONE, DENIED, INSTALLED, TOGGLED, INVALID_TAGLOCK, TRIGGERED }

	/**
	 * Checks run in order: a null player is denied, an empty door with a held sigil installs, an
	 * installed sigil with boundId toggles, and anything else triggers.
	 */
	public static Result apply(ChestSigilData data, UUID player, ChestSigilItem.Kind heldSigil,
		String boundId, boolean mayEdit, Runnable consume, Consumer<ChestSigilItem.Kind> effect) {
		if (player == null) return Result.DENIED;
		if (data.kind() == null && heldSigil != null) {
			if (!mayEdit) return Result.DENIED;
			if (data.install(heldSigil, player)) { consume.run(); return Result.INSTALLED; }
			// A refused install consumes nothing.
			return Result.NONE;
		}
		if (data.kind() != null && boundId != null) {
			if (!mayEdit) return Result.DENIED;
			return data.toggle(boundId) ? Result.TOGGLED : Result.INVALID_TAGLOCK;
		}
		if (data.trigger(player)) { effect.accept(data.kind()); return Result.TRIGGERED; }
		return Result.NONE;
	}
	private DoorSigilInteraction() { }
}
