package io.neun;

import java.util.Collection;
import java.util.Map;

import com.google.common.annotations.GwtCompatible;

/**
 * Basic implementation of {@code Multimap<K, V>} backed by an instance of
 * {@code Map<K, Collection<V>>}.
 */
@GwtCompatible(emulated = true)
public abstract class MapBackedMultimap<K extends Object, V extends Object>
        extends AbstractMapBasedMultimap<K, V> {

    /**
     * Creates a new multimap that uses the provided map.
     *
     * @param map place to store the mapping from each key to its corresponding
     *        values
     */
    public MapBackedMultimap(Map<K, Collection<V>> map) {
        // The map goes to AbstractMapBasedMultimap as given; the subclass chooses the map it
        // supplies.
        super(map);
    }
}
