// Stand-in for the game's com.mojang.serialization.codecs.RecordCodecBuilder (Minecraft 1.16.5 / DataFixerUpper): only what com.fenlelin calls.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<JsonObject, DataResult<F>> decoder;
    private final Encoder<O> encoder;

    private interface Encoder<O> { DataResult<JsonObject> encode(O value, JsonObject into); }

    private RecordCodecBuilder(Function<JsonObject, DataResult<F>> decoder, Encoder<O> encoder) {
        this.decoder = decoder; this.encoder = encoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(codec::decode, (o, into) -> codec.encode(getter.apply(o), into));
    }
    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) { return (RecordCodecBuilder<O, F>) box; }

    /**
     * The codec returned here reads and writes only Gson JSON objects, while the library's record
     * codec works with any DynamicOps format.
     */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> built = unbox(builder.apply(new Instance<>()));
        return new Codec<O>() {
            @Override public DataResult<JsonElement> encode(O value) { return built.encoder.encode(value, new JsonObject()).map(j -> j); }
            @Override public DataResult<O> decode(JsonElement input) {
                if (input == null || !input.isJsonObject()) return DataResult.error("Expected an object, got " + input);
                return built.decoder.apply(input.getAsJsonObject());
            }
        };
    }

    private static <O> Encoder<O> both(Encoder<O> a, Encoder<O> b) { return (o, into) -> a.encode(o, into).flatMap(j -> b.encode(o, j)); }

    public static final class Mu<O> implements K1 {
    }

    public static final class Instance<O> implements Applicative<Mu<O>, Instance.Mu<O>> {
        public static final class Mu<O> implements Applicative.Mu {
        }

        /**
         * Only two-field groups can be built in this stub; the library's Instance has group
         * overloads for one to sixteen fields.
         */
        public <T1, T2> Products.P2<RecordCodecBuilder.Mu<O>, T1, T2> group(App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        @Override public <A, B, R> App<RecordCodecBuilder.Mu<O>, R> ap2(BiFunction<A, B, R> fn, App<RecordCodecBuilder.Mu<O>, A> a, App<RecordCodecBuilder.Mu<O>, B> b) {
            RecordCodecBuilder<O, A> ra = unbox(a);
            RecordCodecBuilder<O, B> rb = unbox(b);
            return new RecordCodecBuilder<>(j -> ra.decoder.apply(j).flatMap(x -> rb.decoder.apply(j).map(y -> fn.apply(x, y))), both(ra.encoder, rb.encoder));
        }
    }
}
