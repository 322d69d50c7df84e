// Stand-in for the game's com.mojang.datafixers.kinds.App (Minecraft 1.16.5 / DataFixerUpper): only what com.fenlelin calls.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {
}
