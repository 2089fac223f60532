package io.neun;

import java.util.Collection;
import java.util.Map;

/**
 * Basic implementation of {@code Multimap<K, V>} backed by an instance of
 * {@code Map<K, Collection<V>>}.
 */
@io2(emulated = true)
public abstract class MapBackedMultimap<K extends Object, V extends Object>
        extends j3<K, V> {

    /**
     * Creates a new multimap that uses the provided map.
     *
     * @param map place to store the mapping from each key to its corresponding
     *        values
     */
    public MapBackedMultimap(Map<K, Collection<V>> map) {
        // The map goes to j3 as given; the subclass chooses the map it supplies.
        super(map);
    }
}
