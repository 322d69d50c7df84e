/*
 * Checks the bundled progression data against the live registries and, when asked, the legacy
 * chest loot hooks. The class is registered on the default event bus. verify() reads each
 * advancement and the two fortune loot tables through read() and parses them with the vanilla and
 * Forge loaders. It then checks that the pet fortune pool has no duplicates and that each
 * supported hostile fortune kind has an entity type. The tick handler runs verifyChestHooks at
 * most once per run, and only when the fenlelin.auditChestLoot system property is true. That audit
 * loads empty chest tables so that any pools found must have been added by the load-event hooks.
 */
package com.fenlelin.machine;

import com.fenlelin.combat.HostileFortunes;
import com.fenlelin.combat.PetFortunes;
import com.fenlelin.loot.LegacyChestLoot;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.loot.ConditionArrayParser;
import net.minecraft.loot.LootPredicateManager;
import net.minecraft.loot.LootSerializers;
import net.minecraft.loot.LootTable;
import net.minecraft.loot.LootTableManager;
import net.minecraft.loot.LootTables;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;

/** Validates bundled advancements, fortune loot tables and the chest loot hooks. */
@Mod.EventBusSubscriber(modid = "fenlelin")
public final class BundledProgressionAudit {
    /**
     * Set on the first tick that reaches the handler, whether or not the property is set. As a
     * result, the audit is never tried again later in the same run.
     */
    private static boolean chestAuditChecked;

    private BundledProgressionAudit() {
    }

    /**
     * Runs the chest loot hook audit once, on the first tick, when the
     * {@code fenlelin.auditChestLoot} system property is set.
     */
    @SubscribeEvent
    public static void auditChestHooks(TickEvent event) {
        if (chestAuditChecked) return;
        // The flag is set before the audit runs, so an audit that throws is not repeated on every
        // later tick.
        chestAuditChecked = true;
        if (Boolean.getBoolean("fenlelin.auditChestLoot")) {
            verifyChestHooks(LootSerializers.func_237388_c_().create(), new LootTableManager(new LootPredicateManager()));
        }
    }

    public static void verify() {
        // These 27 names plus root and crafted_altar make 29 distinct advancements. The set also
        // serves as the allowed parent names.
        String[] names = {"argonaut", "brazier", "cold_iron", "consumed_stew", "controlled_burn", "das_tier_in_mir", "diabolus", "distillery", "eye_of_newt", "fda", "gaze", "loom", "mined_amethyst", "mined_coquina", "mined_garnet", "mined_opal", "mined_salt", "mined_silver", "obtained_box", "oven", "sigil_table", "voodoo", "wore_alchemist_set", "wore_besmirched_set", "wore_green_witch_set", "broom", "purification_in_progress"};
        Set<String> all = new HashSet<>(Arrays.asList(names));
        all.add("root");
        all.add("crafted_altar");
        LootPredicateManager predicates = new LootPredicateManager();
        for (String name : all) {
            JsonObject json = read("advancements/" + name + ".json");
            // Every item id used in the display icon must be a registered item.
            RecipeItemReferences.validate(json.getAsJsonObject("display").getAsJsonObject("icon"), id -> ForgeRegistries.ITEMS.containsKey(new ResourceLocation(id)));
            // Only the path of the parent is compared, so a parent of "fenlelin:root" matches
            // "root", and the namespace is ignored.
            if (json.has("parent") && !all.contains(new ResourceLocation(json.get("parent").getAsString()).func_110623_a())) {
                throw new IllegalStateException("Missing advancement parent: " + name);
            }
            // Parses the advancement with the vanilla builder.
            Advancement.Builder.func_241043_a_(json, new ConditionArrayParser(new ResourceLocation("fenlelin", name), predicates));
        }

        Gson gson = LootSerializers.func_237388_c_().create();
        for (String name : new String[]{"materials", "nether_materials"}) {
            JsonObject json = read("loot_tables/chests/" + name + ".json");
            for (JsonElement pool : json.getAsJsonArray("pools")) {
                for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    // Every pool entry must have a name that is a registered item id; the table is
                    // only deserialized after all of its names pass.
                    String item = entry.getAsJsonObject().get("name").getAsString();
                    if (!ForgeRegistries.ITEMS.containsKey(new ResourceLocation(item))) {
                        throw new IllegalStateException("Unknown fortune loot: " + item);
                    }
                }
            }
            // Deserializes the table through Forge's loot table loading path.
            ForgeHooks.loadLootTable(gson, new ResourceLocation("fenlelin", "chests/" + name), json, true, new LootTableManager(predicates));
        }

        Set<Object> pets = new HashSet<>();
        // PetFortunes.type must give distinct values for the 11 indices 0 to 10.
        for (int i = 0; i < 11; i++) {
            if (!pets.add(PetFortunes.type(i))) throw new IllegalStateException("Duplicate pet pool entry");
        }
        for (FortuneData.Kind kind : FortuneData.Kind.values()) {
            // Only kinds that HostileFortuneEncounter supports must have a hostile entity type;
            // other kinds are skipped.
            if (HostileFortuneEncounter.supported(kind) && HostileFortunes.type(kind) == null) {
                throw new IllegalStateException("Missing hostile fortune entity: " + kind);
            }
        }
        LogManager.getLogger().info("Verified 29 progression advancements, two fortune loot tables and registered fortune encounter pools");
    }

    private static void verifyChestHooks(Gson gson, LootTableManager manager) {
        // Each chest is loaded from an empty table, so any pools come from the load event hooks.
        JsonObject empty = new JsonParser().parse("{\"type\":\"minecraft:chest\",\"pools\":[]}").getAsJsonObject();
        for (ResourceLocation id : LegacyChestLoot.CHESTS) {
            LootTable loaded = ForgeHooks.loadLootTable(gson, id, empty, false, manager);
            // A hooked table must be non-null, frozen and contain the materials pool. If it is
            // null, short-circuiting stops here and no getPool call is made on it.
            boolean hooked = loaded != null && loaded.isFrozen() && loaded.getPool("fenlelin_materials_pool") != null;
            // Only LootTables.field_186425_g also gets the nether materials pool.
            if (!hooked || (loaded.getPool("fenlelin_nether_materials_pool") != null) != id.equals(LootTables.field_186425_g)) {
                throw new IllegalStateException("Missing legacy chest loot event hook: " + id);
            }
        }
        // The same chest loaded with the custom flag set to true must receive neither fenlelin
        // pool.
        LootTable custom = ForgeHooks.loadLootTable(gson, LootTables.field_186425_g, empty, true, manager);
        if (custom.getPool("fenlelin_materials_pool") != null || custom.getPool("fenlelin_nether_materials_pool") != null) {
            throw new IllegalStateException("Custom loot table unexpectedly modified");
        }
        // A canceled event for LootTables.field_186422_d, carrying an empty table, is posted to
        // the Forge bus; its table must come back without the materials pool.
        LootTableLoadEvent canceled = new LootTableLoadEvent(LootTables.field_186422_d, LootTable.func_216119_b().func_216038_b(), manager);
        canceled.setCanceled(true);
        MinecraftForge.EVENT_BUS.post(canceled);
        if (canceled.getTable().getPool("fenlelin_materials_pool") != null) {
            throw new IllegalStateException("Canceled loot event unexpectedly modified");
        }
        LogManager.getLogger().info("Verified 12 legacy chest loot hooks, fortress extra pool, custom-table bypass and canceled-event handling");
    }

    /**
     * The path is relative to data/fenlelin/, e.g. "advancements/root.json".
     */
    private static JsonObject read(String path) {
        String resource = "data/fenlelin/" + path;
        try (InputStream input = BundledProgressionAudit.class.getClassLoader().getResourceAsStream(resource)) {
            if (input == null) throw new FileNotFoundException(resource);
            // The resource is decoded as UTF-8 and its top level must be a JSON object.
            return new JsonParser().parse(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException error) {
            throw new IllegalStateException("Cannot read progression resource: " + resource, error);
        }
    }
}
