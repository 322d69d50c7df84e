// Stand-in for the game's com.mojang.serialization.DynamicOps (Minecraft 1.16.5 / DataFixerUpper): only what com.fenlelin calls.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
