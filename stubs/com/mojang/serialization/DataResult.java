// Stand-in for the game's com.mojang.serialization.DataResult (Minecraft 1.16.5 / DataFixerUpper): only what com.fenlelin calls.
package com.mojang.serialization;

import java.util.function.Function;

public final class DataResult<R> {
    private final R result;
    /**
     * An error keeps only its message here, with no partial result or lifecycle as the library's
     * DataResult carries.
     */
    private final String error;

    private DataResult(R result, String error) { this.result = result; this.error = error; }

    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }
    public static <R> DataResult<R> error(String message) { return new DataResult<>(null, message); }

    public <T> DataResult<T> map(Function<? super R, ? extends T> fn) { return error == null ? success(fn.apply(result)) : error(error); }
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> fn) { return error == null ? fn.apply(result) : error(error); }
    @Override public String toString() { return error == null ? "DataResult.Success[" + result + "]" : "DataResult.Error['" + error + "']"; }
}
