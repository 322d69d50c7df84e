// Stand-in for the game's com.mojang.serialization.Codec (Minecraft 1.16.5 / DataFixerUpper): only what com.fenlelin calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class Codec<A> {
    public static final Codec<Double> DOUBLE = primitive(JsonPrimitive::new, j -> number(j) ? j.getAsDouble() : null, "double");

    /**
     * Values encode to and decode from Gson JsonElement only, unlike the library's Codec, which
     * works through any DynamicOps and decodes to a value paired with the remaining input.
     */
    public abstract DataResult<JsonElement> encode(A value);
    public abstract DataResult<A> decode(JsonElement input);

    public MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }
    public <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<S>() {
            @Override public DataResult<JsonElement> encode(S value) { return self.encode(from.apply(value)); }
            @Override public DataResult<S> decode(JsonElement input) { return self.decode(input).map(to); }
        };
    }
    public <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<S>() {
            @Override public DataResult<JsonElement> encode(S value) { return from.apply(value).flatMap(a -> self.encode(a)); }
            @Override public DataResult<S> decode(JsonElement input) { return self.decode(input).flatMap(a -> to.apply(a).map(s -> (S) s)); }
        };
    }

    public static <A> Codec<A> unit(Supplier<A> value) {
        return new Codec<A>() {
            @Override public DataResult<JsonElement> encode(A v) { return DataResult.success(new com.google.gson.JsonObject()); }
            @Override public DataResult<A> decode(JsonElement input) { return DataResult.success(value.get()); }
        };
    }
    public static Codec<Double> doubleRange(double min, double max) { return range(DOUBLE, min, max); }

    private static <N extends Number & Comparable<N>> Codec<N> range(Codec<N> codec, N min, N max) {
        Function<N, DataResult<N>> check = v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v)
                : DataResult.error("Value " + v + " is not between " + min + " and " + max);
        return codec.flatXmap(check, check);
    }
    private static boolean number(JsonElement j) { return j.isJsonPrimitive() && j.getAsJsonPrimitive().isNumber(); }
    private static <A> Codec<A> primitive(Function<A, JsonElement> to, Function<JsonElement, A> from, String name) {
        return new Codec<A>() {
            @Override public DataResult<JsonElement> encode(A value) { return value == null ? DataResult.error("Cannot encode null " + name) : DataResult.success(to.apply(value)); }
            @Override public DataResult<A> decode(JsonElement input) {
                A v = input != null && !(input instanceof JsonNull) && input.isJsonPrimitive() ? from.apply(input) : null;
                return v != null ? DataResult.success(v) : DataResult.error("Expected " + name + ", got " + input);
            }
        };
    }
}
