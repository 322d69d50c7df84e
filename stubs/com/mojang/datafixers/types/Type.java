// Stand-in for the game's com.mojang.datafixers.types.Type (Minecraft 1.16.5 / DataFixerUpper): only what com.fenlelin calls.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
