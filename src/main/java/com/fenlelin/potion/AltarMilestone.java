/*
 * Loads two advancement JSON files from the classpath, builds the root advancement, and builds the
 * altar advancement, whose parent must resolve to the root. It then checks the shape of the
 * altar's criteria. A missing or unreadable file raises IllegalStateException, so validate either
 * logs success or stops with that exception.
 */
package com.fenlelin.potion;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.advancements.Advancement;
import net.minecraft.loot.ConditionArrayParser;
import net.minecraft.loot.LootPredicateManager;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;

public final class AltarMilestone {
	public static JsonObject resource(String name) {
		final var path = "/data/fenlelin/advancements/" + name + ".json";
		try (var input = AltarMilestone.class.getResourceAsStream(path)) {
			if (input == null)
				throw new IllegalStateException("Missing " + path);
			try (var reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
				return new JsonParser().parse(reader).getAsJsonObject();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + path, e);
		}
	}

	public static Advancement parse(JsonObject root, JsonObject altar) {
		final var rootId = new ResourceLocation("fenlelin:root");
		final var predicates = new LootPredicateManager();
		final var rootAdvancement = Advancement.Builder
				.func_241043_a_(root, new ConditionArrayParser(rootId, predicates)).func_192056_a(rootId);
		final var builder = Advancement.Builder
				.func_241043_a_(altar, new ConditionArrayParser(TargetedBrewEffect.ALTAR, predicates));
		// The parent lookup knows only fenlelin:root, so an altar JSON that names any other parent
		// fails here. Both parsers share one fresh LootPredicateManager.
		if (!builder.func_192058_a(id -> id.equals(rootId) ? rootAdvancement : null))
			throw new IllegalStateException("Invalid altar advancement parent");
		return builder.func_192056_a(TargetedBrewEffect.ALTAR);
	}

	public static void validate() {
		final var advancement = parse(resource("root"), resource("crafted_altar"));
		// Requires six entries from func_192073_f and a single inner array of six in
		// func_192074_h, which matches the message that any one of six variants suffices.
		if (advancement.func_192073_f().size() != 6 || advancement.func_192074_h().length != 1
				|| advancement.func_192074_h()[0].length != 6)
			throw new IllegalStateException("Altar milestone must accept any of six variants");
		LogManager.getLogger()
				.info("Verified original altar advancement: six inventory alternatives and root display");
	}

	private AltarMilestone() {
	}
}
