// Stand-in for the Forge dedicated server's start (Minecraft 1.16.5): loads the mod, creates the worlds, runs console commands.
package net.minecraftforge.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.NetworkManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.LanguageMap;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.ServerWorldInfo;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.VillagerTradingManager;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.loading.FMLLoader;

public final class ServerMain {
    private static MinecraftServer server;

    /** Loads the mod (once per JVM) and starts a server with the overworld, the nether and the end under gameDir. */
    public static synchronized MinecraftServer start(Dist dist, Path gameDir) {
        if (server != null) return server;
        FMLLoader.load(dist, gameDir);
        LanguageMap.func_74808_a(); // the en_us language files on the class path
        MinecraftServer started = new MinecraftServer();
        ServerWorldInfo info = new ServerWorldInfo();
        world(started, info, World.field_234918_g_, DimensionType.OVERWORLD_TYPE, gameDir);
        world(started, info, World.field_234919_h_, DimensionType.NETHER_TYPE, gameDir);
        world(started, info, World.field_234920_i_, DimensionType.END_TYPE, gameDir);
        WorldGenRegistries.field_243657_i.forEach(biome -> biome.postLoadingEvent());
        started.func_200249_aQ().load();
        VillagerTradingManager.loadTrades();
        for (ServerWorld world : started.func_212370_w()) MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
        started.func_195571_aL();
        return server = started;
    }

    private static void world(MinecraftServer server, ServerWorldInfo info, RegistryKey<World> key, DimensionType type, Path gameDir) {
        File data = gameDir.resolve("world").resolve(key.func_240901_a_().func_110623_a()).resolve("data").toFile();
        server.addWorld(new ServerWorld(server, info, key, type, new ChunkGenerator(), 0L, data));
    }

    /** Lets a player join the overworld, as a client connecting would. */
    public static ServerPlayerEntity join(MinecraftServer server, String name) {
        ServerWorld overworld = server.func_241755_D_();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayerEntity player = new ServerPlayerEntity(server, overworld, profile, new PlayerInteractionManager(overworld));
        server.func_184103_al().func_72355_a(new NetworkManager(), player);
        return player;
    }

    /** Saves the worlds' data and posts WorldEvent.Unload. */
    public static void stop(MinecraftServer server) {
        for (ServerWorld world : server.func_212370_w()) {
            world.func_217481_x().func_212775_b();
            MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world));
        }
    }

    /** Arguments: [--player NAME] [--client] [--dir PATH]. Console lines are commands; "stop" ends the server. */
    public static void main(String[] args) throws InterruptedException {
        String playerName = null;
        Dist dist = Dist.DEDICATED_SERVER;
        Path dir = Paths.get("run");
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--player")) playerName = args[++i];
            else if (args[i].equals("--client")) dist = Dist.CLIENT;
            else if (args[i].equals("--dir")) dir = Paths.get(args[++i]);
        }
        Configurator.setRootLevel(Level.INFO); // a Forge server logs INFO
        MinecraftServer server = start(dist, dir);
        ServerPlayerEntity player = playerName == null ? null : join(server, playerName);
        System.out.println("Done. Type a command, or \"stop\".");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add("stop");
        }, "Console");
        console.setDaemon(true);
        console.start();
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                // The server ticks only in a turn where no console line arrived within 50 ms,
                // while a real server ticks every 50 ms whether or not commands come in.
                server.func_71217_p(() -> true);
            } else if (line.trim().equals("stop")) {
                break;
            } else if (!line.trim().isEmpty()) {
                server.func_195571_aL().func_197059_a(server.func_195573_aH(), line.trim().replaceFirst("^/", ""));
            }
            if (player != null) {
                player = player.field_71135_a.field_147369_b;
                for (ITextComponent message : player.getMessages()) System.out.println("[" + playerName + "] " + message.getString());
                player.getMessages().clear();
            }
        }
        stop(server);
        System.exit(0);
    }

    private ServerMain() {
    }
}
