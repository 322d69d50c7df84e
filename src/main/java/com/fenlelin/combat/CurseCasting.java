package com.fenlelin.combat;

import com.fenlelin.api.event.PlayerCurseEvent;
import com.fenlelin.machine.CurseData;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;

import org.apache.logging.log4j.LogManager;

/** Curse application between players and a check of the cancellable curse event. */
public final class CurseCasting {
	private CurseCasting() {
	}

	public static final class Outcome
	{
		public final boolean reflected;
		public final boolean added;

		Outcome(boolean reflected, boolean added)
		{
			this.reflected = reflected;
			this.added = added;
		}
	}

	public static boolean valid(CurseData.Kind curse, int days)
	{
		// Accepts only a non-null curse with days from 1 to 89,478 inclusive.
		return curse != null && days >= 1 && days <= CurseData.MAX_DAYS;
	}

	/**
	 * Invalid input returns (false, false) and changes nothing. Only a lesser curse can be
	 * reflected. Reflection consumes RETURN_TO_SENDER on both sides and sends the curse to the
	 * caster. added reports what recipient.add returned.
	 */
	public static Outcome apply(CurseData caster, CurseData target, CurseData.Kind curse, int days)
	{
		if (!valid(curse, days)) return new Outcome(false, false);
		boolean reflected = curse.lesser()
				&& target.remaining(CurseData.Kind.RETURN_TO_SENDER) > 0;
		if (reflected)
		{
			target.remove(CurseData.Kind.RETURN_TO_SENDER);
			caster.remove(CurseData.Kind.RETURN_TO_SENDER);
		}
		CurseData recipient = reflected ? caster : target;
		return new Outcome(reflected, recipient.add(curse, days));
	}

	private static boolean online(ServerPlayerEntity player)
	{
		// Requires the server's list to return this exact object for its UUID. A different object
		// with the same UUID fails.
		return player != null && player.func_184102_h() != null
				&& player.func_184102_h().func_184103_al().func_177451_a(player.func_110124_au()) == player;
	}

	/** Fire the curse event and apply its result to online players only. */
	public static Outcome cast(ServerPlayerEntity caster, ServerPlayerEntity target,
			CurseData.Kind curse, int days)
	{
		// Null means nothing was applied: a player was offline, the servers differ, the input was
		// invalid, or the event was cancelled.
		if (!online(caster) || !online(target) || caster.func_184102_h() != target.func_184102_h()
				|| !valid(curse, days)) return null;
		PlayerCurseEvent event = new PlayerCurseEvent(caster, target, curse, days);
		// post returns true when a listener cancelled the event.
		if (MinecraftForge.EVENT_BUS.post(event)) return null;
		/* Listeners may replace the target, curse or days; revalidate them before the first write. */
		if (!online(event.getTarget()) || event.getTarget().func_184102_h() != caster.func_184102_h()
				|| !valid(event.getCurse(), event.getDays())) return null;
		target = event.getTarget();
		/* Read both players before changing either so self-targeting cannot overwrite
		 * the reflection removal with an older writable copy. */
		CurseData casterData = PlayerCurses.read(caster);
		CurseData targetData = target == caster ? casterData : PlayerCurses.read(target);
		Outcome outcome = apply(casterData, targetData, event.getCurse(), event.getDays());
		// The caster is always written because reflection may have changed it. When
		// self-targeting, the shared copy is written once.
		PlayerCurses.write(caster, casterData);
		if (target != caster) PlayerCurses.write(target, targetData);
		return outcome;
	}

	/** Checks that the curse event can be cancelled through an event bus. */
	public static void verify()
	{
		PlayerCurseEvent event = new PlayerCurseEvent(null, null, CurseData.Kind.DARKNESS, 7);
		IEventBus bus = BusBuilder.builder().build();
		bus.addListener((PlayerCurseEvent posted) -> posted.setCanceled(true));
		if (!bus.post(event)) throw new IllegalStateException("Curse event cancellation must propagate through the bus");
		if (!event.isCanceled()) throw new IllegalStateException("Curse event must support cancellation");
		LogManager.getLogger().info("Fenlelin curse event cancellation verified");
	}
}
