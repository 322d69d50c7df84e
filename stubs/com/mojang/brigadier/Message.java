// Stand-in for the game's com.mojang.brigadier.Message (Minecraft 1.16.5 / Brigadier): only what com.fenlelin calls.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
