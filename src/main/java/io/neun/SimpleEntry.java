package io.neun;

import java.util.Map;

/**
 * A key value pair with a fixed key and a changeable value.
 *
 * @param <K> key type
 * @param <V> value type
 */
public class SimpleEntry<K, V> implements Map.Entry<K, V> {

    /**
     * The key is fixed at construction. equals and hashCode are Object's, so two entries are equal
     * only if they are the same instance.
     */
    public final K key;
    public V value;

    /**
     * Creates a new entry from a key and a value.
     *
     * @param key   the key
     * @param value the value
     */
    public SimpleEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V newValue) {
        // The previous value is returned, as Map.Entry requires.
        V oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

}
