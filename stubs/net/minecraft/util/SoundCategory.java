// Stand-in for the game's net.minecraft.util.SoundCategory (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

public enum SoundCategory {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE
}
