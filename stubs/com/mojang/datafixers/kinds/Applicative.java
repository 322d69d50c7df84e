// Stand-in for the game's com.mojang.datafixers.kinds.Applicative (Minecraft 1.16.5 / DataFixerUpper): only what com.fenlelin calls.
package com.mojang.datafixers.kinds;

import java.util.function.BiFunction;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    <A, B, R> App<F, R> ap2(BiFunction<A, B, R> fn, App<F, A> a, App<F, B> b);

    interface Mu extends K1 {
    }
}
