/*
 * Runs the other bundled audits, then checks each recipe listed in the classpath index: its item
 * references must be registered and its type must name a registered serializer. The index must
 * list at least one recipe, and the Flying Ointment altar upgrade must match fixed values. Every
 * failure is thrown as IllegalStateException; resource() opens classpath files as UTF-8 readers,
 * and the callers close them.
 */
package com.fenlelin.machine;

import com.fenlelin.registry.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;

/** Runs the bundled audits and checks every indexed recipe's item references and serializer. */
public final class BundledRecipeAudit {
    private BundledRecipeAudit() {
    }

    public static void verify() {
        // The brew hook, progression and broom audits run first, in this order, so any failure in
        // them is thrown before recipes are read.
        BrewHooks.verify();
        BundledProgressionAudit.verify();
        BundledBroomAudit.verify();
        int count = 0;
        // The index at the classpath root lists one path per line, relative to
        // data/fenlelin/recipes/. Blank lines are skipped.
        try (BufferedReader index = new BufferedReader(resource("fenlelin-recipes.txt"))) {
            String path;
            while ((path = index.readLine()) != null) {
                // Blank lines are skipped, so an index with only blank lines leaves count at 0 and
                // fails below.
                if (path.isEmpty()) continue;
                try (Reader reader = resource("data/fenlelin/recipes/" + path)) {
                    JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                    // Each item id found in the recipe JSON must be registered.
                    RecipeItemReferences.validate(json, id -> ForgeRegistries.ITEMS.containsKey(new ResourceLocation(id)));
                    // Only the serializer's registration is checked here, not the recipe's deserialization.
                    ResourceLocation serializer = new ResourceLocation(json.get("type").getAsString());
                    if (!ForgeRegistries.RECIPE_SERIALIZERS.containsKey(serializer)) {
                        throw new IllegalStateException("Unknown recipe serializer: " + serializer);
                    }
                    count++;
                } catch (Exception error) {
                    throw new IllegalStateException("Bundled recipe failed: " + path, error);
                }
            }
        } catch (IOException error) {
            throw new IllegalStateException("Cannot read bundled recipe index", error);
        }
        if (count == 0) throw new IllegalStateException("Empty bundled recipe index");
        // Flying Ointment must be a cup upgrade with exactly these values.
        AltarItemUpgrades.Upgrade flyingOintment = AltarItemUpgrades.get(new ItemStack(ModItems.FLYING_OINTMENT.get()));
        // The upgrade must exist and be a CUP with gain 1, multiplier 1.17D and bonus 0; the
        // multiplier is compared exactly with !=.
        if (flyingOintment == null || flyingOintment.kind != AltarItemUpgrades.Kind.CUP || flyingOintment.gain != 1
                || flyingOintment.multiplier != 1.17D || flyingOintment.bonus != 0) {
            throw new IllegalStateException("Flying Ointment altar upgrade mismatch");
        }
        LogManager.getLogger().info("Fenlelin: verified item references and serializers in {} bundled recipes; Flying Ointment altar upgrade verified", count);
    }

    /**
     * The caller owns the returned Reader and must close it; both callers use try-with-resources.
     * A missing path raises FileNotFoundException.
     */
    private static Reader resource(String path) throws IOException {
        InputStream input = BundledRecipeAudit.class.getClassLoader().getResourceAsStream(path);
        if (input == null) throw new FileNotFoundException(path);
        return new InputStreamReader(input, StandardCharsets.UTF_8);
    }
}
