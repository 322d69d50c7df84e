/*
 * Starts the game on the client side with a capturing appender on the root logger, then checks
 * three things. Every entity type whose registry id has the fenlelin namespace has a renderer
 * entry, each of the four machine menus has a screen factory, and the captured log holds exactly
 * five renderer-verified lines and no ERROR line. The appender is attached before TestGame.start
 * so that the setup's own messages are caught.
 */
package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;

import com.fenlelin.machine.ModMachines;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

/** The client dist: ClientSetup binds every renderer, screen and model, and its load-complete check passes. */
class ClientSetupTest {
    @Test
    void clientSetupBindsEveryRendererAndItsCheckPasses() {
        // A copy-on-write list, so that appends from whichever thread logs an event do not clash
        // with the stream reads at the end of the test.
        List<String> log = new CopyOnWriteArrayList<>();
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        AbstractAppender capture = new AbstractAppender("client", null, null, true, Property.EMPTY_ARRAY) {
            @Override public void append(LogEvent event) { log.add(event.getLevel() + " " + event.getMessage().getFormattedMessage()); }
        };
        capture.start();
        // The appender is added at INFO and the root level is lowered to INFO, and updateLoggers
        // then pushes this to loggers that already exist; without these steps the INFO
        // verification lines could be filtered out and the count of five would fail.
        context.getConfiguration().getRootLogger().addAppender(capture, Level.INFO, null);
        context.getConfiguration().getRootLogger().setLevel(Level.INFO);
        context.updateLoggers();

        TestGame.start(Dist.CLIENT);
        for (EntityType<?> type : ForgeRegistries.ENTITIES)
            if (type.getRegistryName().func_110624_b().equals("fenlelin"))
                assertNotNull(Minecraft.func_71410_x().func_175598_ae().field_78729_o.get(type), type.getRegistryName().toString());
        for (var menu : List.of(ModMachines.SIGIL_TABLE_MENU, ModMachines.SPINNING_WHEEL_MENU, ModMachines.DISTILLERY_MENU, ModMachines.OVEN_MENU))
            assertTrue(ScreenManager.getScreenFactory(menu.get(), Minecraft.func_71410_x(), 0, null).isPresent(), menu.getId().toString());
        // The pattern matches both "renderer verified" and "renderers verified", so singular and
        // plural messages both count toward the five; the log is printed on failure.
        assertEquals(5, log.stream().filter(line -> line.matches(".*renderers? verified.*")).count(), log::toString);
        assertTrue(log.stream().noneMatch(line -> line.startsWith("ERROR")), log::toString);
    }
}
