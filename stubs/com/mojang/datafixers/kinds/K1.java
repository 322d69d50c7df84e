// Stand-in for the game's com.mojang.datafixers.kinds.K1 (Minecraft 1.16.5 / DataFixerUpper): only what com.fenlelin calls.
package com.mojang.datafixers.kinds;

public interface K1 {
}
