// Stand-in for the game's com.mojang.serialization.MapCodec (Minecraft 1.16.5 / DataFixerUpper): only what com.fenlelin calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) { this.name = name; this.codec = codec; }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }
    /**
     * Looks the key up in a Gson JsonObject only, where the library's field codec reads from any
     * DynamicOps map.
     */
    public DataResult<A> decode(JsonObject input) {
        JsonElement v = input.get(name);
        if (v == null) return DataResult.error("Key " + name + " absent from " + input);
        return codec.decode(v);
    }
    public DataResult<JsonObject> encode(A value, JsonObject into) {
        return codec.encode(value).map(j -> { into.add(name, j); return into; });
    }
}
