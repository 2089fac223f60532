/*
 * Provides a skeletal Multimap whose subclasses supply size, get, removeAll, clear and the create*
 * factories, while this class builds everything else on top of them. The entries, keySet, keys,
 * values and asMap views are each built on first request by the matching create* method and then
 * cached in a transient field. Writes go through the live collection returned by get(key), and
 * reads of a single key go through asMap(), so an absent key is never touched. Equality is
 * delegated to Multimaps.equalsImpl, while hashCode and toString come from the asMap view.
 */
package io.neun;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.annotation.CheckForNull;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterators;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multiset;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.concurrent.LazyInit;

@GwtCompatible
@ElementTypesAreNonnullByDefault
public abstract class AbstractMultimap<K, V> implements Multimap<K, V> {

    /**
     * Each cached view below stays null until its accessor first runs, and being transient it is
     * rebuilt lazily after deserialization. No locking is used, so two threads may each build a
     * view, and the last assignment wins.
     */
    @LazyInit
    @CheckForNull
    public transient Collection<Entry<K, V>> entries;

    @LazyInit
    @CheckForNull
    public transient Set<K> keySet;

    @LazyInit
    @CheckForNull
    public transient Multiset<K> keysMultiset;

    @LazyInit
    @CheckForNull
    public transient Collection<V> valuesCollection;

    @LazyInit
    @CheckForNull
    public transient Map<K, Collection<V>> asMap;

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    @CanIgnoreReturnValue
    public boolean putAll(Multimap<? extends K, ? extends V> multimap) {
        // Uses |= rather than || so that every entry is still put after the first change. For
        // example, if the first put returns true, the rest still run and the result stays true.
        boolean zChanged = false;
        for (Entry<? extends K, ? extends V> entry : multimap.entries()) {
            zChanged |= put(entry.getKey(), entry.getValue());
        }
        return zChanged;
    }

    @Override
    @CanIgnoreReturnValue
    public Collection<V> replaceValues(@ParametricNullness K key, Iterable<? extends V> values) {
        // The null check comes before removeAll, so a null values argument fails without first
        // clearing the key.
        Preconditions.checkNotNull(values);
        // The removed values are returned to the caller, and the new ones are then added through
        // the live get(key) collection.
        Collection<V> collection = removeAll(key);
        putAll(key, values);
        return collection;
    }

    @Override
    public Collection<Entry<K, V>> entries() {
        // The field is read once into a local, so a concurrent write between the null check and
        // the return cannot change what is returned.
        Collection<Entry<K, V>> collection = this.entries;
        if (collection != null) {
            return collection;
        }
        Collection<Entry<K, V>> collectionCreateEntries = createEntries();
        this.entries = collectionCreateEntries;
        return collectionCreateEntries;
    }

    @Override
    public Set<K> keySet() {
        Set<K> set = this.keySet;
        if (set != null) {
            return set;
        }
        Set<K> setCreateKeySet = createKeySet();
        this.keySet = setCreateKeySet;
        return setCreateKeySet;
    }

    @Override
    public Multiset<K> keys() {
        Multiset<K> multiset = this.keysMultiset;
        if (multiset != null) {
            return multiset;
        }
        Multiset<K> multisetCreateKeys = createKeys();
        this.keysMultiset = multisetCreateKeys;
        return multisetCreateKeys;
    }

    @Override
    public Collection<V> values() {
        Collection<V> collection = this.valuesCollection;
        if (collection != null) {
            return collection;
        }
        Collection<V> collectionCreateValues = createValues();
        this.valuesCollection = collectionCreateValues;
        return collectionCreateValues;
    }

    @Override
    public Map<K, Collection<V>> asMap() {
        Map<K, Collection<V>> map = this.asMap;
        if (map != null) {
            return map;
        }
        Map<K, Collection<V>> mapCreateAsMap = createAsMap();
        this.asMap = mapCreateAsMap;
        return mapCreateAsMap;
    }

    @Override
    public boolean equals(@CheckForNull Object object) {
        return Multimaps.equalsImpl(this, object);
    }

    @Override
    public int hashCode() {
        // Both the hash and the string form come from asMap(), so two multimaps whose
        // key-to-collection maps are equal hash alike.
        return asMap().hashCode();
    }

    @Override
    public String toString() {
        return asMap().toString();
    }

    public abstract Collection<Entry<K, V>> createEntries();

    public abstract Set<K> createKeySet();

    public abstract Multiset<K> createKeys();

    public abstract Collection<V> createValues();

    public abstract Map<K, Collection<V>> createAsMap();

    public abstract Iterator<Entry<K, V>> createEntryIterator();

    public Iterator<V> valueIterator() {
        // Wraps the entries iterator, so values are produced in the same order as the entries.
        return Maps.valueIterator(entries().iterator());
    }

    /**
     * A values view backed by the outer multimap: size, contains and clear all act on the whole
     * multimap, and clear() empties every key.
     */
    public class Values extends AbstractCollection<V> {
        @Override
        public Iterator<V> iterator() {
            return AbstractMultimap.this.valueIterator();
        }

        @Override
        public int size() {
            return AbstractMultimap.this.size();
        }

        @Override
        public boolean contains(@CheckForNull Object obj) {
            return AbstractMultimap.this.containsValue(obj);
        }

        @Override
        public void clear() {
            AbstractMultimap.this.clear();
        }
    }

    @Override
    @CanIgnoreReturnValue
    public boolean put(@ParametricNullness K key, @ParametricNullness V value) {
        // Depends on get(key) returning a live collection that writes through. The result is that
        // collection's add result, so a set-backed subclass returns false for a duplicate value.
        return get(key).add(value);
    }

    @Override
    public boolean containsValue(@CheckForNull Object value) {
        // Scans each key's collection in turn and stops at the first hit, so the cost grows with
        // the total number of values.
        Iterator<Collection<V>> it = asMap().values().iterator();
        while (it.hasNext()) {
            if (((Collection) it.next()).contains(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    @CanIgnoreReturnValue
    public boolean remove(@CheckForNull Object obj, @CheckForNull Object obj2) {
        // Goes through asMap() instead of get(obj), so an absent key yields null and false without
        // creating a collection for it.
        Collection<V> collection = asMap().get(obj);
        return collection != null && collection.remove(obj2);
    }

    @Override
    @CanIgnoreReturnValue
    public boolean putAll(@ParametricNullness K key, Iterable<? extends V> values) {
        Preconditions.checkNotNull(values);
        // For a Collection argument, emptiness is checked before get(key), so an empty argument
        // returns false without calling get.
        if (values instanceof Collection) {
            Collection<? extends V> collection = (Collection) values;
            return !collection.isEmpty() && get(key).addAll(collection);
        }
        Iterator<? extends V> it = values.iterator();
        // hasNext() runs first, so an empty iterator returns false and get(key) is never reached.
        return it.hasNext() && Iterators.addAll(get(key), it);
    }

    @Override
    public boolean containsEntry(@CheckForNull Object key, @CheckForNull Object value) {
        Collection<V> collection = asMap().get(key);
        return collection != null && collection.contains(value);
    }

    /**
     * An entries view whose iteration comes from the subclass's createEntryIterator, while
     * multimap() links the shared base behaviour back to this multimap.
     */
    public class Entries extends Multimaps.Entries<K, V> {
        @Override
        public Multimap<K, V> multimap() {
            return AbstractMultimap.this;
        }

        @Override
        public Iterator<Entry<K, V>> iterator() {
            return AbstractMultimap.this.createEntryIterator();
        }
    }

    /**
     * Adds Set semantics for equals and hashCode, using the Sets helpers, on top of the entries
     * view.
     */
    public class EntrySet extends Entries implements Set<Entry<K, V>> {
        public EntrySet() {
            super();
        }

        @Override
        public boolean equals(@CheckForNull Object object) {
            return Sets.equalsImpl(this, object);
        }

        @Override
        public int hashCode() {
            return Sets.hashCodeImpl(this);
        }
    }
}
