/*
 * A Guava Ordering under which any two values, null included, compare as equal, so sorting keeps
 * the input order. One shared instance is used, and deserialization resolves back to it.
 */
package io.neun;

import java.io.Serializable;
import java.util.List;

import javax.annotation.CheckForNull;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

@ElementTypesAreNonnullByDefault
@GwtCompatible(serializable = true)
public final class AllEqualOrdering extends Ordering<Object> implements Serializable {
    public static final AllEqualOrdering INSTANCE = new AllEqualOrdering();
    public static final long serialVersionUID = 0L;

    @Override
    public <E> List<E> sortedCopy(Iterable<E> iterable) {
        // With every comparison returning 0, a stable sort changes nothing, so a plain copy in
        // iteration order gives the same result.
        return Lists.newArrayList(iterable);
    }

    @Override
    public int compare(@CheckForNull Object obj, @CheckForNull Object obj2) {
        return 0;
    }

    @Override
    public <S> Ordering<S> reverse() {
        return (Ordering<S>) this;
    }

    @Override
    public <E> ImmutableList<E> immutableSortedCopy(Iterable<E> iterable) {
        return ImmutableList.copyOf(iterable);
    }

    public String toString() {
        return "Ordering.allEqual()";
    }

    /**
     * Replaces a freshly deserialized object with INSTANCE so that only one instance stays in use.
     */
    public final Object readResolve() {
        return INSTANCE;
    }
}
