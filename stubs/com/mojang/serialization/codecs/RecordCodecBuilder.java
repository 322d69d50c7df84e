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

        public <T1> Products.P1<RecordCodecBuilder.Mu<O>, T1> group(App<RecordCodecBuilder.Mu<O>, T1> t1) { return new Products.P1<>(t1); }
        public <T1, T2> Products.P2<RecordCodecBuilder.Mu<O>, T1, T2> group(App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2) {
            return new Products.P2<>(t1, t2);
        }
        public <T1, T2, T3> Products.P3<RecordCodecBuilder.Mu<O>, T1, T2, T3> group(App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2,
                App<RecordCodecBuilder.Mu<O>, T3> t3) {
            return new Products.P3<>(t1, t2, t3);
        }
        public <T1, T2, T3, T4> Products.P4<RecordCodecBuilder.Mu<O>, T1, T2, T3, T4> group(App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2,
                App<RecordCodecBuilder.Mu<O>, T3> t3, App<RecordCodecBuilder.Mu<O>, T4> t4) {
            return new Products.P4<>(t1, t2, t3, t4);
        }

        @Override public <A, R> App<RecordCodecBuilder.Mu<O>, R> ap(Function<A, R> fn, App<RecordCodecBuilder.Mu<O>, A> a) {
            RecordCodecBuilder<O, A> ra = unbox(a);
            return new RecordCodecBuilder<>(j -> ra.decoder.apply(j).map(fn), ra.encoder);
        }
        @Override public <A, B, R> App<RecordCodecBuilder.Mu<O>, R> ap2(BiFunction<A, B, R> fn, App<RecordCodecBuilder.Mu<O>, A> a, App<RecordCodecBuilder.Mu<O>, B> b) {
            RecordCodecBuilder<O, A> ra = unbox(a);
            RecordCodecBuilder<O, B> rb = unbox(b);
            return new RecordCodecBuilder<>(j -> ra.decoder.apply(j).flatMap(x -> rb.decoder.apply(j).map(y -> fn.apply(x, y))), both(ra.encoder, rb.encoder));
        }
        @Override public <T1, T2, T3, R> App<RecordCodecBuilder.Mu<O>, R> ap3(Function3<T1, T2, T3, R> fn, App<RecordCodecBuilder.Mu<O>, T1> a,
                App<RecordCodecBuilder.Mu<O>, T2> b, App<RecordCodecBuilder.Mu<O>, T3> c) {
            RecordCodecBuilder<O, T1> ra = unbox(a);
            RecordCodecBuilder<O, T2> rb = unbox(b);
            RecordCodecBuilder<O, T3> rc = unbox(c);
            return new RecordCodecBuilder<>(j -> ra.decoder.apply(j).flatMap(x -> rb.decoder.apply(j).flatMap(y -> rc.decoder.apply(j).map(z -> fn.apply(x, y, z)))),
                    both(both(ra.encoder, rb.encoder), rc.encoder));
        }
        @Override public <T1, T2, T3, T4, R> App<RecordCodecBuilder.Mu<O>, R> ap4(Function4<T1, T2, T3, T4, R> fn, App<RecordCodecBuilder.Mu<O>, T1> a,
                App<RecordCodecBuilder.Mu<O>, T2> b, App<RecordCodecBuilder.Mu<O>, T3> c, App<RecordCodecBuilder.Mu<O>, T4> d) {
            RecordCodecBuilder<O, T1> ra = unbox(a);
            RecordCodecBuilder<O, T2> rb = unbox(b);
            RecordCodecBuilder<O, T3> rc = unbox(c);
            RecordCodecBuilder<O, T4> rd = unbox(d);
            return new RecordCodecBuilder<>(j -> ra.decoder.apply(j).flatMap(w -> rb.decoder.apply(j).flatMap(x -> rc.decoder.apply(j).flatMap(
                    y -> rd.decoder.apply(j).map(z -> fn.apply(w, x, y, z))))), both(both(ra.encoder, rb.encoder), both(rc.encoder, rd.encoder)));
        }
    }
}
