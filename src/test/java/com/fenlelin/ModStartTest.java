/*
 * Boots the test game and checks, in one test, everything the mod leaves behind once it has
 * started. It looks for named blocks and items in the Forge registries and exactly twenty creature
 * entity types. It also checks five config files under the game directory, six commands in the
 * server's dispatcher tree, the world-generation snapshot and the composting chance of the
 * dragon's blood sapling.
 */
package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.fenlelin.config.WorldGenerationConfig;
import com.fenlelin.registry.ModTreeBlocks;

import net.minecraft.block.ComposterBlock;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The start: the loader constructs the mod, binds its registers, configs and handlers, and runs its setup. */
class ModStartTest {
    @Test
    void startLoadsRegistriesConfigsHandlersAndSetup() {
        TestGame.server();
        assertTrue(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation("fenlelin", "witches_cauldron")));
        assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("fenlelin", "grimoire_magia")));
        // Counts the mod's own entity ids, leaving out the silver arrow and every id ending in
        // _broom, so only creatures remain; adding or removing a creature changes the expected
        // twenty.
        long creatures = ForgeRegistries.ENTITIES.getKeys().stream()
                .filter(id -> id.func_110624_b().equals("fenlelin") && !id.func_110623_a().equals("silver_arrow")
                        && !id.func_110623_a().endsWith("_broom")).count();
        assertEquals(20, creatures);
        // Each name maps to config/fenlelin-<name>.toml under the game directory, for example
        // tools gives config/fenlelin-tools.toml; the name doubles as the failure message.
        for (String file : new String[] {"structures", "creatures", "worldgen", "rituals", "tools"})
            assertTrue(Files.exists(TestGame.gameDir().resolve("config/fenlelin-" + file + ".toml")), file);
        for (String command : new String[] {"curse", "fortune", "pledge", "contract", "brewpreview", "demontrades"})
            assertNotNull(TestGame.server().func_195571_aL().func_197054_a().getRoot().getChild(command), command);
        // Setup ran: the generation snapshot was taken, and the dragon's blood sapling composts.
        assertNotNull(WorldGenerationConfig.get());
        assertEquals(0.3f, ComposterBlock.field_220299_b.getFloat(ModTreeBlocks.DRAGONS_BLOOD.sapling.get().func_199767_j()));
    }
}
