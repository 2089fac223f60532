/* Stand-in for Guava's package-private StandardTable, the base SortedTable names: a table kept as a map of row maps, rows made by the factory. */
package io.neun;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

public class StandardTable<R, C, V> {
    public final Map<R, Map<C, V>> backingMap;
    public final Supplier<? extends Map<C, V>> factory;

    public StandardTable(Map<R, Map<C, V>> backingMap, Supplier<? extends Map<C, V>> factory) {
        this.backingMap = backingMap;
        this.factory = factory;
    }

    @CheckForNull
    public V put(R rowKey, C columnKey, V value) {
        Preconditions.checkNotNull(rowKey);
        Preconditions.checkNotNull(columnKey);
        Preconditions.checkNotNull(value);
        Map<C, V> row = backingMap.get(rowKey);
        if (row == null) {
            row = factory.get();
            backingMap.put(rowKey, row);
        }
        return row.put(columnKey, value);
    }

    public void putAll(StandardTable<? extends R, ? extends C, ? extends V> table) {
        for (Map.Entry<? extends R, ? extends Map<? extends C, ? extends V>> row : table.backingMap.entrySet()) {
            for (Map.Entry<? extends C, ? extends V> cell : row.getValue().entrySet()) {
                put(row.getKey(), cell.getKey(), cell.getValue());
            }
        }
    }

    public Map<C, V> row(R rowKey) {
        return new Row(rowKey);
    }

    public Set<R> rowKeySet() {
        return backingMap.keySet();
    }

    public Map<R, Map<C, V>> rowMap() {
        // Returns the backing map itself, whereas Guava's row map rejects put and hands out row
        // views, so a row emptied through these raw inner maps stays in the table here.
        return backingMap;
    }

    /** Column keys in the order they are first met, row by row. */
    public Iterator<C> iterator2() {
        // This is a snapshot, unlike Guava's lazy column-key iterator: later table changes don't
        // show, and remove() edits only this copy, where Guava's iterator throws.
        Set<C> columns = new LinkedHashSet<>();
        for (Map<C, V> row : backingMap.values()) {
            columns.addAll(row.keySet());
        }
        return columns.iterator();
    }

    /** Live view of one row; writes to a missing row create it, and an emptied row is dropped. */
    public class Row extends AbstractMap<C, V> {
        public final R rowKey;
        @CheckForNull public Map<C, V> currentMap;

        public Row(R rowKey) {
            this.rowKey = Preconditions.checkNotNull(rowKey);
        }

        public void refresh() {
            if (currentMap == null || (currentMap.isEmpty() && backingMap.containsKey(rowKey))) {
                currentMap = computeBackingMap();
            }
        }

        @CheckForNull
        public Map<C, V> computeBackingMap() {
            return backingMap.get(rowKey);
        }

        public void removeIfEmpty() {
            refresh();
            if (currentMap != null && currentMap.isEmpty()) {
                backingMap.remove(rowKey);
                currentMap = null;
            }
        }

        @Override
        public boolean containsKey(@CheckForNull Object key) {
            refresh();
            return key != null && currentMap != null && currentMap.containsKey(key);
        }

        @Override
        @CheckForNull
        public V get(@CheckForNull Object key) {
            refresh();
            // There is no safe lookup as in Guava: a key that a TreeMap row can't compare throws
            // here, where Guava gives null (containsKey and remove behave alike).
            return key != null && currentMap != null ? currentMap.get(key) : null;
        }

        @Override
        @CheckForNull
        public V put(C key, V value) {
            Preconditions.checkNotNull(key);
            Preconditions.checkNotNull(value);
            refresh();
            if (currentMap != null && !currentMap.isEmpty()) {
                return currentMap.put(key, value);
            }
            return StandardTable.this.put(rowKey, key, value);
        }

        @Override
        @CheckForNull
        public V remove(@CheckForNull Object key) {
            refresh();
            if (currentMap == null) {
                return null;
            }
            V removed = currentMap.remove(key);
            removeIfEmpty();
            return removed;
        }

        @Override
        public void clear() {
            refresh();
            if (currentMap != null) {
                currentMap.clear();
            }
            removeIfEmpty();
        }

        @Override
        public Set<Entry<C, V>> entrySet() {
            return new AbstractSet<Entry<C, V>>() {
                @Override
                public Iterator<Entry<C, V>> iterator() {
                    refresh();
                    if (currentMap == null) {
                        return Collections.emptyIterator();
                    }
                    Iterator<Entry<C, V>> it = currentMap.entrySet().iterator();
                    return new Iterator<Entry<C, V>>() {
                        @Override
                        public boolean hasNext() {
                            return it.hasNext();
                        }

                        @Override
                        public Entry<C, V> next() {
                            // Hands out raw entries; Guava wraps them so that setValue(null)
                            // throws.
                            return it.next();
                        }

                        @Override
                        public void remove() {
                            it.remove();
                            removeIfEmpty();
                        }
                    };
                }

                @Override
                public int size() {
                    refresh();
                    return currentMap == null ? 0 : currentMap.size();
                }
            };
        }
    }
}
