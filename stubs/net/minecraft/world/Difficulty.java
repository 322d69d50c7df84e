// Stand-in for the game's net.minecraft.world.Difficulty (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL(0, "peaceful"), EASY(1, "easy"), NORMAL(2, "normal"), HARD(3, "hard");

    private final int id;
    private final String name;

    Difficulty(int id, String name) { this.id = id; this.name = name; }

    public int func_151525_a() { return id; }
}
