// Stand-in for the game's net.minecraftforge.common.capabilities.Capability (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.capabilities;

import java.util.concurrent.Callable;

import net.minecraftforge.common.util.LazyOptional;

/** A capability key; compared by identity. */
public class Capability<T> {
    private final String name;
    private final Callable<? extends T> factory;

    public Capability(String name, Callable<? extends T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public String getName() {
        return name;
    }

    public T getDefaultInstance() {
        try {
            return factory.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> inst) {
        return this == toCheck ? inst.cast() : LazyOptional.empty();
    }
}
