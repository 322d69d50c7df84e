// Stand-in for the game's com.mojang.brigadier.exceptions.CommandExceptionType (Minecraft 1.16.5 / Brigadier): only what com.fenlelin calls.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
