// Stand-in for the game's com.mojang.datafixers.Products (Minecraft 1.16.5 / DataFixerUpper): only what com.fenlelin calls.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface Products {
    final class P1<F extends K1, T1> {
        private final App<F, T1> t1;
        public P1(App<F, T1> t1) { this.t1 = t1; }
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function<T1, R> fn) { return instance.ap(fn, t1); }
    }
    final class P2<F extends K1, T1, T2> {
        private final App<F, T1> t1;
        private final App<F, T2> t2;
        public P2(App<F, T1> t1, App<F, T2> t2) { this.t1 = t1; this.t2 = t2; }
        public <R> App<F, R> apply(Applicative<F, ?> instance, BiFunction<T1, T2, R> fn) { return instance.ap2(fn, t1, t2); }
    }
    final class P3<F extends K1, T1, T2, T3> {
        private final App<F, T1> t1;
        private final App<F, T2> t2;
        private final App<F, T3> t3;
        public P3(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) { this.t1 = t1; this.t2 = t2; this.t3 = t3; }
        public <R> App<F, R> apply(Applicative<F, ?> instance, Applicative.Function3<T1, T2, T3, R> fn) { return instance.ap3(fn, t1, t2, t3); }
    }
    final class P4<F extends K1, T1, T2, T3, T4> {
        private final App<F, T1> t1;
        private final App<F, T2> t2;
        private final App<F, T3> t3;
        private final App<F, T4> t4;
        public P4(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4) { this.t1 = t1; this.t2 = t2; this.t3 = t3; this.t4 = t4; }
        public <R> App<F, R> apply(Applicative<F, ?> instance, Applicative.Function4<T1, T2, T3, T4, R> fn) { return instance.ap4(fn, t1, t2, t3, t4); }
    }
}
