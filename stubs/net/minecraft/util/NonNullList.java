// Stand-in for the game's net.minecraft.util.NonNullList (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E defaultElement;

    protected NonNullList(List<E> delegate, E defaultElement) { this.delegate = delegate; this.defaultElement = defaultElement; }

    public static <E> NonNullList<E> func_191196_a() { return new NonNullList<>(new ArrayList<>(), null); }
    public static <E> NonNullList<E> func_191197_a(int size, E fill) {
        Objects.requireNonNull(fill);
        Object[] a = new Object[size];
        Arrays.fill(a, fill);
        @SuppressWarnings("unchecked") List<E> l = (List<E>) Arrays.asList(a);
        return new NonNullList<>(l, fill);
    }
    @SafeVarargs public static <E> NonNullList<E> func_193580_a(E def, E... elements) { return new NonNullList<>(Arrays.asList(elements), def); }

    @Override public E get(int i) { return delegate.get(i); }
    @Override public E set(int i, E e) { return delegate.set(i, Objects.requireNonNull(e)); }
    @Override public void add(int i, E e) { delegate.add(i, Objects.requireNonNull(e)); }
    @Override public E remove(int i) { return delegate.remove(i); }
    @Override public int size() { return delegate.size(); }
    @Override public void clear() {
        if (defaultElement == null) super.clear();
        else for (int i = 0; i < size(); i++) set(i, defaultElement);
    }
}
