/* Stand-in for Guava's package-private AbstractMapBasedMultimap, the base MapBackedMultimap names: holds the backing map. */
package io.neun;

import java.util.Collection;
import java.util.Map;

public abstract class AbstractMapBasedMultimap<K, V> extends AbstractMultimap<K, V> {
    public final Map<K, Collection<V>> map;

    public AbstractMapBasedMultimap(Map<K, Collection<V>> map) {
        this.map = map;
    }
}
