/* Stand-in for the package-private helpers of Guava's Maps that AbstractMultimap and SortedTable name. Guava's public Maps is com.google.common.collect.Maps: import it by name. */
package io.neun;

import java.util.AbstractSet;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;

import com.google.common.collect.Iterators;

public final class Maps {

    public static <K, V> Iterator<V> valueIterator(Iterator<Map.Entry<K, V>> entryIterator) {
        return Iterators.transform(entryIterator, Map.Entry::getValue);
    }

    /** Live sorted key set of a sorted map. */
    public static class KeySetView<K, V> extends AbstractSet<K> implements SortedSet<K> {
        public final SortedMap<K, V> map;

        public KeySetView(SortedMap<K, V> map) {
            this.map = map;
        }

        @Override
        public Iterator<K> iterator() {
            return Iterators.transform(map.entrySet().iterator(), Map.Entry::getKey);
        }

        @Override
        public int size() {
            return map.size();
        }

        @Override
        public boolean contains(Object o) {
            return map.containsKey(o);
        }

        @Override
        public Comparator<? super K> comparator() {
            return map.comparator();
        }

        @Override
        public SortedSet<K> subSet(K fromElement, K toElement) {
            return new KeySetView<>(map.subMap(fromElement, toElement));
        }

        @Override
        public SortedSet<K> headSet(K toElement) {
            return new KeySetView<>(map.headMap(toElement));
        }

        @Override
        public SortedSet<K> tailSet(K fromElement) {
            return new KeySetView<>(map.tailMap(fromElement));
        }

        @Override
        public K first() {
            return map.firstKey();
        }

        @Override
        public K last() {
            return map.lastKey();
        }
    }
}
