/*
 * Checks the mod's startup verifications in two ways. First, the log written while TestGame starts
 * and runs one tick must hold each check's success line and no audit failure. Second, data checks
 * reloaded in isolation must refuse a broken resource with an exact message. The static block
 * turns on the chest loot audit and attaches a root-logger appender feeding LOG before any test
 * runs, and start snapshots LOG. fresh defines named classes anew in a throwaway loader that
 * serves substituted resources, invoke calls a static method and unwraps reflection and
 * initializer errors, and assertRefused joins them with a message check.
 */
package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenlelin.item.ChestSigilItem;
import com.fenlelin.machine.BrewValidation;
import com.fenlelin.machine.BundledBroomAudit;
import com.fenlelin.machine.BundledProgressionAudit;
import com.fenlelin.machine.BundledRecipeAudit;
import com.fenlelin.machine.JuniperChestTile;
import com.fenlelin.machine.LandscapeRitual;
import com.fenlelin.potion.AltarMilestone;
import com.fenlelin.registry.ModCreatures;
import com.fenlelin.registry.ModVillagers;
import com.fenlelin.trade.DemonTradeValidation;
import com.fenlelin.world.LegacyStructureGeneration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.IntNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;

/** The setup checks: each passes on the shipped data, and the data rules refuse a broken copy. */
class SetupChecksTest {
    /**
     * Copy-on-write list, so lines can be appended from whatever thread logs while tests read it.
     */
    private static final List<String> LOG = new CopyOnWriteArrayList<>();

    static {
        // The optional chest loot audit runs on the first tick when this is set.
        System.setProperty("fenlelin.auditChestLoot", "true");
        // The appender is attached to the root logger of the current log4j core context, so it
        // sees output from every logger that reaches the root.
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        // Only the formatted message text is kept, so assertions match on substrings of the logged
        // lines.
        AbstractAppender capture = new AbstractAppender("setup-checks", null, null, true, Property.EMPTY_ARRAY) {
            @Override public void append(LogEvent event) { LOG.add(event.getMessage().getFormattedMessage()); }
        };
        // The appender is started before it is attached, so it is ready to take events at once.
        capture.start();
        context.getConfiguration().getRootLogger().addAppender(capture, Level.INFO, null);
        // The root level is raised to INFO so success lines logged at info reach the appender.
        // updateLoggers applies the changed configuration.
        context.getConfiguration().getRootLogger().setLevel(Level.INFO);
        context.updateLoggers();
    }

    /** What the start (and its first tick, where the chest loot audit runs) logged, before any test calls a check. */
    private static List<String> started;

    @BeforeAll
    static void start() {
        // One tick runs startup and the first tick, where the chest loot audit runs. The copy is
        // taken so lines logged later, when other tests call checks directly, can't satisfy the
        // startup assertions.
        TestGame.tick(1);
        started = List.copyOf(LOG);
    }

    @Test
    void startLogsEveryCheckPassing() {
        // Each fragment only has to appear inside some logged line, so the rest of each line's
        // wording may differ.
        for (String passed : new String[] {"verified item references and serializers in", "Verified both cauldron brewing hooks",
                "Verified 29 progression advancements", "Verified four broom registrations", "Verified original altar advancement",
                "custom brew mappings and three-effect Eye of Old", "Verified Hedge Witch/Alchemist workstations",
                "Juniper Chest inventory, automation restrictions", "35 Paranoia sound choices verified", "curse event cancellation verified",
                "Verified Dragon's Blood door/trapdoor sigil storage", "biome storage access verified", "creature attributes and spawn eggs verified",
                "Call of the Wild: all eighteen", "Hellmouth: all five", "Greater Hellmouth: all six", "Spiritual Rift: all twelve",
                "Verified all three demon merchant lifecycles", "Verified legacy surface structure feature", "Verified 12 legacy chest loot hooks"})
            assertTrue(started.stream().anyMatch(line -> line.contains(passed)), passed);
        // No line at all may report an audit failure.
        assertTrue(started.stream().noneMatch(line -> line.contains("audit failed")));
    }

    @Test
    void checksPassWhenCalledDirectly() {
        // Each check is called again on the game's already loaded classes and must not throw.
        // Because common and complete run queued work at once, a failing check would throw here.
        BundledRecipeAudit.verify();
        BrewValidation.setup(common());
        ModVillagers.verify();
        JuniperChestTile.verify();
        ChestSigilItem.verify();
        LandscapeRitual.verifyAccess();
        ModCreatures.verify(complete());
        DemonTradeValidation.setup(common());
        LegacyStructureGeneration.verify(complete());
    }

    @Test
    void recipeAuditRefusesEmptyIndexUnknownSerializerAndUnknownItem() {
        // An index holding only blank lines counts as empty.
        assertRefused("Empty bundled recipe index", BundledRecipeAudit.class, "verify", Map.of("fenlelin-recipes.txt", "\n\n"));
        // A recipe with an unknown type is refused under its file name.
        assertRefused("Bundled recipe failed: bad.json", BundledRecipeAudit.class, "verify",
                Map.of("fenlelin-recipes.txt", "bad.json\n", "data/fenlelin/recipes/bad.json", "{\"type\":\"fenlelin:nope\"}"));
        // The type is known but the result item isn't. The outer message names the file, and the
        // cause names the unknown id.
        Throwable error = assertRefused("Bundled recipe failed: bad.json", BundledRecipeAudit.class, "verify", Map.of("fenlelin-recipes.txt",
                "bad.json\n", "data/fenlelin/recipes/bad.json", "{\"type\":\"fenlelin:cauldron\",\"result\":\"fenlelin:nope\"}"));
        assertTrue(error.getCause().getMessage().contains("fenlelin:nope"));
    }

    @Test
    void progressionAuditRefusesUnknownParentAndUnknownLoot() {
        // Starts from the shipped advancement, so the unknown parent is the only difference.
        JsonObject advancement = json(read("data/fenlelin/advancements/argonaut.json"));
        advancement.addProperty("parent", "fenlelin:unknown");
        assertRefused("Missing advancement parent: argonaut", BundledProgressionAudit.class, "verify",
                Map.of("data/fenlelin/advancements/argonaut.json", advancement.toString()));
        // Swaps one item id in the shipped loot table as plain text, leaving the rest valid.
        String loot = new String(read("data/fenlelin/loot_tables/chests/materials.json"), StandardCharsets.UTF_8).replace("fenlelin:salt", "fenlelin:nope");
        assertRefused("Unknown fortune loot: fenlelin:nope", BundledProgressionAudit.class, "verify",
                Map.of("data/fenlelin/loot_tables/chests/materials.json", loot));
    }

    @Test
    void structureAuditRefusesWrongVersionOutOfBoundsBlockAndStoredUuid() throws IOException {
        // The shipped structures pass first, so each refusal below comes only from the single
        // break applied to that copy.
        BundledBroomAudit.verify();
        Map<String, Consumer<CompoundNBT>> breaks = new HashMap<>();
        // Overwrites the stored DataVersion.
        breaks.put("Wrong structure version: menhir1", root -> root.func_74768_a("DataVersion", 2584));
        // Adds one block entry at position 0, 5, 0 using palette state 0.
        breaks.put("Structure out of bounds: menhir1", root -> {
            ListNBT pos = new ListNBT();
            for (int v : new int[] {0, 5, 0}) pos.add(IntNBT.func_229692_a_(v));
            CompoundNBT block = new CompoundNBT();
            block.func_218657_a("pos", pos);
            block.func_74768_a("state", 0);
            root.func_150295_c("blocks", 10).add(block);
        });
        // Adds an entity whose saved nbt carries a UUID tag.
        breaks.put("Template must generate fresh entity UUIDs", root -> {
            CompoundNBT entity = new CompoundNBT(), nbt = new CompoundNBT();
            nbt.func_74778_a("id", "fenlelin:toad");
            nbt.func_74778_a("UUID", "x");
            entity.func_218657_a("nbt", nbt);
            ListNBT entities = new ListNBT();
            entities.add(entity);
            root.func_218657_a("entities", entities);
        });
        for (Map.Entry<String, Consumer<CompoundNBT>> broken : breaks.entrySet()) {
            // Each break starts from a freshly read copy of the shipped file, so breaks never pile
            // up. The result is written back with the same CompressedStreamTools pair used to read
            // it.
            CompoundNBT root = CompressedStreamTools.func_74796_a(new ByteArrayInputStream(read("data/fenlelin/structures/menhir1.nbt")));
            broken.getValue().accept(root);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            CompressedStreamTools.func_74799_a(root, out);
            // The value is a byte array, which fresh's loader serves unchanged.
            assertRefused(broken.getKey(), BundledBroomAudit.class, "verify", Map.of("data/fenlelin/structures/menhir1.nbt", out.toByteArray()));
        }
    }

    @Test
    void altarMilestoneNeedsRootParentAndSixAlternatives() {
        // The shipped data passes, and parsing root and crafted_altar gives a first requirement
        // group of six alternatives.
        AltarMilestone.validate();
        JsonObject altar = AltarMilestone.resource("crafted_altar");
        assertEquals(6, AltarMilestone.parse(AltarMilestone.resource("root"), altar).func_192074_h()[0].length);
        JsonObject orphan = altar.deepCopy();
        // Any other parent than root makes parse throw IllegalStateException.
        orphan.addProperty("parent", "fenlelin:argonaut");
        assertThrows(IllegalStateException.class, () -> AltarMilestone.parse(AltarMilestone.resource("root"), orphan));
        JsonObject five = altar.deepCopy();
        // Removes one criterion and the first entry of the first requirement group, leaving five
        // alternatives for validate to refuse.
        five.getAsJsonObject("criteria").remove("stone_witches_altar");
        five.getAsJsonArray("requirements").get(0).getAsJsonArray().remove(0);
        assertRefused("Altar milestone must accept any of six variants", AltarMilestone.class, "validate",
                Map.of("data/fenlelin/advancements/crafted_altar.json", five.toString()));
    }

    @Test
    void demonTradeValidationRefusesUnknownItemAndShortLevel() {
        String full = new String(read("data/fenlelin/legacy/demon_trades.json"), StandardCharsets.UTF_8);
        // replaceFirst changes only the first cookie entry, so exactly one item id is unknown.
        Throwable unknown = assertThrows(Throwable.class, () -> demonSetup(full.replaceFirst("minecraft:cookie", "minecraft:nothing")));
        assertEquals("Missing demon trade item: minecraft:nothing", unknown.getMessage());
        JsonObject shortLevel = json(full.getBytes(StandardCharsets.UTF_8));
        // Drops the second entry of despot's first level, so that level's offer count no longer
        // matches.
        shortLevel.getAsJsonArray("despot").get(0).getAsJsonArray().remove(1);
        Throwable progression = assertThrows(Throwable.class, () -> demonSetup(shortLevel.toString()));
        assertEquals("Unexpected offer count", progression.getMessage());
    }

    /** DemonTradeValidation.setup against its own fresh copies of the trade classes, reading the given table. */
    private static void demonSetup(String table) throws Throwable {
        // All three trade classes are reloaded together. Their references to one another then
        // resolve to the fresh copies, and the swapped table is read through DemonTrades rather
        // than the copy the game already loaded.
        invoke(fresh(Map.of("data/fenlelin/legacy/demon_trades.json", table), "com.fenlelin.trade.DemonTradeValidation",
                "com.fenlelin.trade.DemonTrades", "com.fenlelin.trade.DemonMerchantState"), "setup", common());
    }

    private static Throwable assertRefused(String message, Class<?> check, String method, Map<String, ?> resources) {
        // Only the check class is loaded afresh, so its static initialisation runs again. A check
        // that reads resources while its class initialises therefore sees the substitutes.
        Throwable error = assertThrows(Throwable.class, () -> invoke(fresh(resources, check.getName()), method));
        // The message must match exactly, not as a substring.
        assertEquals(message, error.getMessage());
        return error;
    }

    /** Lifecycle events whose enqueued work runs at once, so a failing check throws to the caller. */
    private static FMLCommonSetupEvent common() {
        return new FMLCommonSetupEvent() {
            // The work runs on the calling thread and the future is already complete, so an
            // exception escapes from enqueueWork itself.
            @Override public CompletableFuture<Void> enqueueWork(Runnable work) { work.run(); return CompletableFuture.completedFuture(null); }
        };
    }

    private static FMLLoadCompleteEvent complete() {
        return new FMLLoadCompleteEvent() {
            @Override public CompletableFuture<Void> enqueueWork(Runnable work) { work.run(); return CompletableFuture.completedFuture(null); }
        };
    }

    /**
     * The first named class (with the others and their nested classes) loaded afresh by a loader whose classpath reads
     * see the given resources in place of the shipped ones; every other class is the started game's.
     */
    private static Class<?> fresh(Map<String, ?> resources, String... names) throws ClassNotFoundException {
        ClassLoader parent = SetupChecksTest.class.getClassLoader();
        ClassLoader loader = new ClassLoader(parent) {
            @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Matching the exact name or name plus $ takes in nested and anonymous classes
                // while leaving others with a similar prefix to the parent.
                if (java.util.Arrays.stream(names).noneMatch(n -> name.equals(n) || name.startsWith(n + "$"))) return super.loadClass(name, resolve);
                // The per-name lock and the findLoadedClass check keep one name from being defined
                // twice in this loader, which defineClass would refuse.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    // Bytecode is read through the test class's loader, so substituted resources
                    // never replace class files.
                    byte[] code = read(name.replace('.', '/') + ".class");
                    return defineClass(name, code, 0, code.length);
                }
            }

            @Override public InputStream getResourceAsStream(String name) {
                // Substitutes are served only through getResourceAsStream. Names not in the map
                // fall through to the parent.
                Object replaced = resources.get(name);
                if (replaced == null) return parent.getResourceAsStream(name);
                // Values may be bytes, such as structure nbt, or strings, such as JSON and text,
                // encoded as UTF-8. Any other value type fails the cast.
                return new ByteArrayInputStream(replaced instanceof byte[] ? (byte[]) replaced : ((String) replaced).getBytes(StandardCharsets.UTF_8));
            }
        };
        // loadClass goes through the override above, so the first name comes back as the fresh
        // copy.
        return loader.loadClass(names[0]);
    }

    private static void invoke(Class<?> type, String name, Object... args) throws Throwable {
        // Takes the first public method whose name and parameter count match, and invokes it on
        // null, so it must be static. Other overloads with the same count are never tried.
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.length) continue;
            try {
                method.invoke(null, args);
                return;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // The check's own exception is rethrown. If it failed during static
                // initialisation, the initializer's cause is thrown instead, so assertRefused
                // compares the real message.
                throw cause instanceof ExceptionInInitializerError ? cause.getCause() : cause;
            }
        }
        // No public method matched both the name and the argument count.
        throw new NoSuchMethodException(name);
    }

    private static byte[] read(String resource) {
        try (InputStream in = SetupChecksTest.class.getClassLoader().getResourceAsStream(resource)) {
            // A missing resource gives a null stream, so readAllBytes throws NullPointerException
            // before the catch below can apply.
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject json(byte[] text) {
        // The text must parse to a JSON object, or getAsJsonObject throws.
        return new JsonParser().parse(new String(text, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
