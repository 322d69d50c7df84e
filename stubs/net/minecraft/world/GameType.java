// Stand-in for the game's net.minecraft.world.GameType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

import net.minecraft.entity.player.PlayerAbilities;

public enum GameType {
    NOT_SET(-1, ""), SURVIVAL(0, "survival"), CREATIVE(1, "creative"), ADVENTURE(2, "adventure"), SPECTATOR(3, "spectator");

    private final int id;
    private final String name;

    GameType(int id, String name) { this.id = id; this.name = name; }

    public boolean func_82752_c() { return this == ADVENTURE || this == SPECTATOR; }

    public boolean func_77145_d() { return this == CREATIVE; }

    public void func_77147_a(PlayerAbilities abilities) {
        abilities.field_75101_c = this == CREATIVE || this == SPECTATOR;
        abilities.field_75098_d = this == CREATIVE;
        abilities.field_75102_a = this == CREATIVE || this == SPECTATOR;
        if (this == SPECTATOR) abilities.field_75100_b = true;
        else if (this != CREATIVE) abilities.field_75100_b = false;
        abilities.field_75099_e = !func_82752_c();
    }
}
