// Stand-in for the game's net.minecraft.entity.SpawnReason (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity;

public enum SpawnReason {
    NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, BREEDING, MOB_SUMMONED, JOCKEY, EVENT, CONVERSION, REINFORCEMENT, TRIGGERED, BUCKET, SPAWN_EGG, COMMAND, DISPENSER, PATROL
}
