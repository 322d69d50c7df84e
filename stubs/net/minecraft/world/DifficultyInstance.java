// Stand-in for the game's net.minecraft.world.DifficultyInstance (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty difficulty;
    private final float additional;

    // Plain regional difficulty: the difficulty id scaled up a little by the world's age and the moon.
    public DifficultyInstance(Difficulty difficulty, long worldTime, long chunkInhabitedTime, float moonPhaseFactor) {
        this.difficulty = difficulty;
        float age = Math.min(1f, Math.max(0f, worldTime / 1440000f));
        float moon = moonPhaseFactor * (difficulty == Difficulty.EASY ? 0.5f : 1f);
        additional = difficulty.func_151525_a() * (0.75f + 0.25f * age + 0.25f * moon);
    }

    public float func_180170_c() { return additional < 2f ? 0f : additional > 4f ? 1f : (additional - 2f) / 2f; }
}
