package io.neun;

import java.io.Serializable;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Every pair of elements compares as equal, so sorting keeps the input's iteration order, and one
 * shared instance serves all element types.
 */
@tl1
@io2(serializable = true)
public final class AllEqualOrdering extends f95<Object> implements Serializable {
    public static final AllEqualOrdering INSTANCE = new AllEqualOrdering();
    public static final long serialVersionUID = 0L;

    @Override // io.nn.neun.f95
    public <E> List<E> F(Iterable<E> iterable) {
        return zr3.r(iterable);
    }

    @Override // io.nn.neun.f95, java.util.Comparator
    public int compare(@CheckForNull Object obj, @CheckForNull Object obj2) {
        return 0;
    }

    @Override // io.nn.neun.f95
    public <S> f95<S> E() {
        // The unchecked cast holds because compare never reads its arguments.
        return (f95<S>) this;
    }

    @Override // io.nn.neun.f95
    public <E> ix2<E> l(Iterable<E> iterable) {
        return ix2.s(iterable);
    }

    public String toString() {
        return "Ordering.allEqual()";
    }

    /**
     * Returns the shared instance so deserializing does not create a second copy.
     */
    public final Object readResolve() {
        return INSTANCE;
    }
}
