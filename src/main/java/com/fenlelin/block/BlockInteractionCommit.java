package com.fenlelin.block;

import java.util.function.BooleanSupplier;

import net.minecraft.util.ActionResultType;

/**
 * Shared side gate for block interactions: passes when not eligible, succeeds on the client,
 * and on the server commits the change before running the completion step.
 */
public final class BlockInteractionCommit {
	/**
	 * Runs {@code complete} only when {@code change} succeeded on the server side.
	 */
	public static ActionResultType apply(boolean eligible, boolean client, BooleanSupplier change, Runnable complete) {
		if (!eligible) return ActionResultType.PASS;
		// On the client, report success without running the change, so the world is only modified
		// on the server.
		if (client) return ActionResultType.SUCCESS;
		if (!change.getAsBoolean()) return ActionResultType.FAIL;
		// Runs only after the change reported success; a failed change returns FAIL and skips it.
		complete.run();
		return ActionResultType.CONSUME;
	}

	private BlockInteractionCommit() {}
}
