package com.fenlelin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.command.ICommandSource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.vector.Vector2f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.server.ServerMain;

/** The mod started as the server starts it (each test class runs in its own JVM), with natural spawning off. */
public final class TestGame {
    private static Path gameDir;

    public static MinecraftServer server() {
        return start(Dist.DEDICATED_SERVER);
    }

    public static MinecraftServer start(Dist dist) {
        try {
            if (gameDir == null) gameDir = Files.createTempDirectory("fenlelin");
            MinecraftServer server = ServerMain.start(dist, gameDir);
            server.func_200252_aR().func_223585_a(GameRules.field_223601_d).func_223570_a(false, server);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Path gameDir() {
        return gameDir;
    }

    public static ServerWorld overworld() {
        return server().func_241755_D_();
    }

    /** A player joined to the overworld and standing at (x, y, z). */
    public static ServerPlayerEntity player(String name, double x, double y, double z) {
        ServerPlayerEntity player = ServerMain.join(server(), name);
        player.func_70634_a(x, y, z);
        return player;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server().func_71217_p(() -> true);
    }

    /** Runs a command as an operator at the world origin and returns what it said back. */
    public static List<ITextComponent> command(String line) {
        return command(null, line);
    }

    /** Runs a command as an operator that is the given entity (at its position), or the console for null. */
    public static List<ITextComponent> command(Entity as, String line) {
        List<ITextComponent> said = new ArrayList<>();
        ICommandSource recorder = new ICommandSource() {
            @Override public void func_145747_a(ITextComponent message, UUID sender) { said.add(message); }
            @Override public boolean func_195039_a() { return true; }
            @Override public boolean func_195040_b() { return true; }
            @Override public boolean func_195041_r_() { return false; }
        };
        server().func_195571_aL().func_197059_a(new CommandSource(recorder, as == null ? Vector3d.field_186680_a : as.func_213303_ch(),
                Vector2f.field_189974_a, overworld(), 4, "Test", new StringTextComponent("Test"), server(), as), line);
        return said;
    }

    private TestGame() {
    }
}
