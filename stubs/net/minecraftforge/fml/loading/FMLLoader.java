// Stand-in for Forge's mod loader (FML, Minecraft 1.16.5): loads the mod found by META-INF/mods.toml the way Forge does.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Minecraft;
import net.minecraft.util.registry.Bootstrap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DeferredWorkQueue;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.GameData;

public final class FMLLoader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static Dist dist;
    private static Object mod;

    /** Loads the mod once per JVM: construction, subscribers, registries, configs in gameDir/config, setup events. */
    public static synchronized Object load(Dist side, Path gameDir) {
        if (mod != null) return mod;
        dist = side;
        Bootstrap.func_151354_b();
        URL toml = FMLLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        String modId;
        Path root;
        try (InputStream in = toml.openStream()) {
            Config config = new TomlParser().parse(in);
            List<Config> mods = config.get("mods");
            // Only the first [[mods]] entry of mods.toml is read here, whereas Forge loads every
            // mod listed in the file.
            modId = mods.get(0).get("modId");
            root = Paths.get(toml.toURI()).getParent().getParent();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        List<Class<?>> annotated = new ArrayList<>(), subscribers = new ArrayList<>();
        scan(root, annotated, subscribers);
        ModLoadingContext.get().setActiveNamespace(modId);
        for (Class<?> type : annotated) {
            Mod annotation = type.getAnnotation(Mod.class);
            if (annotation == null || !annotation.value().equals(modId)) continue;
            try {
                mod = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + modId, e);
            }
        }
        if (mod == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class under " + root);
        for (Class<?> type : subscribers) {
            Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(side)) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            sub.bus().bus().get().register(type);
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        GameData.fireRegistryEvents();
        ForgeHooks.modifyAttributes();
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, gameDir.resolve("config"));
        lifecycle(modBus, new FMLCommonSetupEvent());
        // For a dedicated server, Forge posts FMLDedicatedServerSetupEvent at this step. In this
        // stub no sided setup event is posted for that side.
        if (side == Dist.CLIENT) {
            lifecycle(modBus, new FMLClientSetupEvent());
            RenderingRegistry.loadEntityRenderers(Minecraft.func_71410_x().func_175598_ae());
        }
        // Forge also posts InterModProcessEvent between this event and FMLLoadCompleteEvent; this
        // stub never posts it.
        lifecycle(modBus, new InterModEnqueueEvent());
        lifecycle(modBus, new FMLLoadCompleteEvent());
        return mod;
    }

    private static void lifecycle(IEventBus bus, Event event) {
        bus.post(event);
        DeferredWorkQueue.runTasks();
    }

    /** Reads each class file's bytes for the two annotations, as Forge's scan does, before loading the class. */
    private static void scan(Path root, List<Class<?>> annotated, List<Class<?>> subscribers) {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                boolean isMod = bytes.contains(MOD), isSubscriber = bytes.contains(SUBSCRIBER);
                if (!isMod && !isSubscriber) continue;
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, FMLLoader.class.getClassLoader());
                if (isMod) annotated.add(type);
                if (isSubscriber) subscribers.add(type);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private FMLLoader() {
    }
}
