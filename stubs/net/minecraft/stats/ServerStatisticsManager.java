// Stand-in for the game's net.minecraft.stats.ServerStatisticsManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.stats;

import java.io.File;
import net.minecraft.server.MinecraftServer;

public class ServerStatisticsManager extends StatisticsManager {
    public ServerStatisticsManager(MinecraftServer server, File file) {}
}
