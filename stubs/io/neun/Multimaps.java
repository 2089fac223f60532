/* Stand-in for the package-private helpers of Guava's Multimaps that AbstractMultimap names. */
package io.neun;

import java.util.AbstractCollection;
import java.util.Map;

import com.google.common.collect.Multimap;

public final class Multimaps {

    public static boolean equalsImpl(Multimap<?, ?> multimap, Object object) {
        if (object == multimap) {
            return true;
        }
        return object instanceof Multimap && multimap.asMap().equals(((Multimap<?, ?>) object).asMap());
    }

    /** The entries of a multimap as a collection whose size, lookups and removals go to the multimap. */
    public abstract static class Entries<K, V> extends AbstractCollection<Map.Entry<K, V>> {
        public abstract Multimap<K, V> multimap();

        @Override
        public int size() {
            return multimap().size();
        }

        @Override
        public boolean contains(Object o) {
            if (o instanceof Map.Entry) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                return multimap().containsEntry(entry.getKey(), entry.getValue());
            }
            return false;
        }

        @Override
        public boolean remove(Object o) {
            if (o instanceof Map.Entry) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                return multimap().remove(entry.getKey(), entry.getValue());
            }
            return false;
        }

        @Override
        public void clear() {
            multimap().clear();
        }
    }
}
