// Stand-in for the game's com.mojang.datafixers.Products (Minecraft 1.16.5 / DataFixerUpper): only what com.fenlelin calls.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import java.util.function.BiFunction;

public interface Products {
    final class P2<F extends K1, T1, T2> {
        private final App<F, T1> t1;
        private final App<F, T2> t2;
        public P2(App<F, T1> t1, App<F, T2> t2) { this.t1 = t1; this.t2 = t2; }
        public <R> App<F, R> apply(Applicative<F, ?> instance, BiFunction<T1, T2, R> fn) { return instance.ap2(fn, t1, t2); }
    }
}
