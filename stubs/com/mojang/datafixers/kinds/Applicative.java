// Stand-in for the game's com.mojang.datafixers.kinds.Applicative (Minecraft 1.16.5 / DataFixerUpper): only what com.fenlelin calls.
package com.mojang.datafixers.kinds;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    <A, R> App<F, R> ap(Function<A, R> fn, App<F, A> a);
    <A, B, R> App<F, R> ap2(BiFunction<A, B, R> fn, App<F, A> a, App<F, B> b);
    <T1, T2, T3, R> App<F, R> ap3(Function3<T1, T2, T3, R> fn, App<F, T1> a, App<F, T2> b, App<F, T3> c);
    <T1, T2, T3, T4, R> App<F, R> ap4(Function4<T1, T2, T3, T4, R> fn, App<F, T1> a, App<F, T2> b, App<F, T3> c, App<F, T4> d);

    interface Mu extends K1 {
    }

    @FunctionalInterface interface Function3<T1, T2, T3, R> { R apply(T1 a, T2 b, T3 c); }
    @FunctionalInterface interface Function4<T1, T2, T3, T4, R> { R apply(T1 a, T2 b, T3 c, T4 d); }
}
