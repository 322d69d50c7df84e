// Stand-in for the game's net.minecraft.server.management.PlayerInteractionManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.server.management;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.GameType;
import net.minecraft.world.server.ServerWorld;

// Holds the player's game mode (survival unless set); setting it updates the player's abilities.
public class PlayerInteractionManager {
    public ServerWorld field_73092_a;
    public ServerPlayerEntity field_73090_b;
    private GameType gameType = GameType.SURVIVAL;

    public PlayerInteractionManager(ServerWorld world) { this.field_73092_a = world; }

    public GameType func_73081_b() { return gameType; }

    public void func_73076_a(GameType gameType) {
        this.gameType = gameType;
        if (field_73090_b != null) gameType.func_77147_a(field_73090_b.field_71075_bZ);
    }

    public boolean func_73083_d() { return gameType.func_77145_d(); }

    public void func_73080_a(ServerWorld world) { this.field_73092_a = world; }
}
