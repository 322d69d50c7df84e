/*
 * Takes a player's pending fortune out of a Store and hands it to a consumer. A per-thread guard
 * blocks re-entry for the same player, so a dispatch started while applying returns false.
 */
package com.fenlelin.machine;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class FortuneDispatch {
	private static final ThreadLocal<Set<UUID>> ACTIVE = ThreadLocal.withInitial(HashSet::new);

	private FortuneDispatch() {
	}

	public static boolean execute(UUID player, Store store, Consumer<FortuneData.Kind> apply) {
		return executeIf(player, store, kind -> true, apply);
	}

	public static boolean executeIf(UUID player, Store store, Predicate<FortuneData.Kind> eligible, Consumer<FortuneData.Kind> apply) {
		Set<UUID> active = ACTIVE.get();
		if (!active.add(player)) return false;
		try {
			FortuneData data = store.read();
			FortuneData.Kind kind = data.kind();
			if (kind == null || !eligible.test(kind)) return false;
			// The fortune is cleared and written back before apply runs, so it stays consumed even
			// if apply throws.
			data.take();
			store.write(data);
			apply.accept(kind);
			return true;
		} finally {
			active.remove(player);
			if (active.isEmpty()) ACTIVE.remove();
		}
	}

	public interface Store {
		FortuneData read();

		void write(FortuneData data);
	}
}
