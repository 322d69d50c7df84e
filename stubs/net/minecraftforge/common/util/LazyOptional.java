// Stand-in for the game's net.minecraftforge.common.util.LazyOptional (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.util;

import java.util.Objects;

/** A capability value made on first use; invalid after invalidate(). */
public class LazyOptional<T> {
    private final NonNullSupplier<T> supplier;
    private final Object lock = new Object();
    private T resolved;
    private boolean isValid = true;

    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    public static <T> LazyOptional<T> of(NonNullSupplier<T> instanceSupplier) {
        return instanceSupplier == null ? empty() : new LazyOptional<>(instanceSupplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    private LazyOptional(NonNullSupplier<T> instanceSupplier) {
        this.supplier = instanceSupplier;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T getValue() {
        if (!isValid || supplier == null) return null;
        synchronized (lock) {
            if (resolved == null) resolved = Objects.requireNonNull(supplier.get(), "Supplier should not return null value");
            return resolved;
        }
    }

    public boolean isPresent() {
        return supplier != null && isValid;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T value = getValue();
        if (value != null) consumer.accept(value);
    }

    public T orElse(T other) {
        T value = getValue();
        return value != null ? value : other;
    }

    public void invalidate() {
        // No listeners run here, unlike Forge, where invalidate also notifies those added with
        // addListener.
        isValid = false;
    }
}
