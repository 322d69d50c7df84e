// Stand-in for the game's com.mojang.serialization.DataResult (Minecraft 1.16.5 / DataFixerUpper): only what com.fenlelin calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public final class DataResult<R> {
    private final R result;
    private final String error;

    private DataResult(R result, String error) { this.result = result; this.error = error; }

    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }
    public static <R> DataResult<R> error(String message) { return new DataResult<>(null, message); }

    public Optional<R> result() { return error == null ? Optional.ofNullable(result) : Optional.empty(); }
    public Optional<PartialResult<R>> error() { return error == null ? Optional.empty() : Optional.of(new PartialResult<>(error)); }
    public <T> DataResult<T> map(Function<? super R, ? extends T> fn) { return error == null ? success(fn.apply(result)) : error(error); }
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> fn) { return error == null ? fn.apply(result) : error(error); }
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) onError.accept(error);
        return result();
    }
    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        if (error == null) return result;
        onError.accept(error);
        throw new RuntimeException(error);
    }
    @Override public String toString() { return error == null ? "DataResult.Success[" + result + "]" : "DataResult.Error['" + error + "']"; }

    public static final class PartialResult<R> {
        private final String message;

        PartialResult(String message) { this.message = message; }

        public String message() { return message; }
        @Override public String toString() { return "DynamicException[" + message + "]"; }
    }
}
