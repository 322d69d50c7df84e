// Stand-in for the game's com.mojang.serialization.JsonOps (Minecraft 1.16.5 / DataFixerUpper): only what com.fenlelin calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {}
}
