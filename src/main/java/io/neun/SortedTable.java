/*
 * Implements a table that keeps row keys sorted and, within each row, column keys sorted. Rows
 * live in a TreeMap ordered by the row comparator, and TreeMapSupplier makes each row's TreeMap
 * with the column comparator. row() returns a RowSortedMap view that can be narrowed to a
 * half-open column range [lower, upper). The view looks up its row's map lazily, so it works
 * before the row exists, and it removes the row from the table once the row is empty. iterator2
 * merges the sorted column keys of all rows into one ascending sequence without duplicates.
 */
package io.neun;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;

import javax.annotation.CheckForNull;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.collect.AbstractIterator;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Ordering;

@ElementTypesAreNonnullByDefault
@GwtCompatible(serializable = true)
public class SortedTable<R, C, V> extends StandardTable<R, C, V> {
   public static final long SERIAL_VERSION_UID = 0L;

   /**
    * Each get() call returns a new empty TreeMap ordered by the stored column comparator.
    */
   public static class TreeMapSupplier<C, V> implements Supplier<TreeMap<C, V>>, Serializable {
      public final Comparator<? super C> comparator;
      public static final long SERIAL_VERSION_UID = 0L;

      public TreeMapSupplier(Comparator<? super C> comparator) {
         this.comparator = comparator;
      }

      @Override
      public TreeMap<C, V> get() {
         return new TreeMap<>(this.comparator);
      }
   }

   public static <R extends Comparable, C extends Comparable, V> SortedTable<R, C, V> create() {
      // Ordering.natural() orders both rows and columns by compareTo.
      return new SortedTable<>(Ordering.natural(), Ordering.natural());
   }

   public static <R, C, V> SortedTable<R, C, V> create(Comparator<? super R> rowComparator, Comparator<? super C> columnComparator) {
      Preconditions.checkNotNull(rowComparator);
      Preconditions.checkNotNull(columnComparator);
      return new SortedTable<>(rowComparator, columnComparator);
   }

   public static <R, C, V> SortedTable<R, C, V> copyOf(SortedTable<R, C, ? extends V> table) {
      // The copy reuses the source's comparators, so its ordering matches the source's.
      SortedTable<R, C, V> result = new SortedTable<>(table.rowComparator(), table.columnComparator());
      result.putAll(table);
      return result;
   }

   public SortedTable(Comparator<? super R> rowComparator, Comparator<? super C> columnComparator) {
      super(new TreeMap<>(rowComparator), new TreeMapSupplier<>(columnComparator));
      this.columnComparator = columnComparator;
   }

   @Deprecated
   public Comparator<? super R> rowComparator() {
      // The comparator comes from the row TreeMap built in the constructor. requireNonNull throws
      // when that TreeMap was given no comparator.
      Comparator<? super R> comparator = this.rowKeySet().comparator();
      Objects.requireNonNull(comparator);
      return comparator;
   }

   @Deprecated public Comparator<? super C> columnComparator() {
      return this.columnComparator;
   }

   @Override
   public SortedMap<C, V> row(R rowKey) {
      return new RowSortedMap(rowKey);
   }

   @Override
   public SortedSet<R> rowKeySet() {
      return (SortedSet<R>) super.rowKeySet();
   }

   @Override
   public SortedMap<R, Map<C, V>> rowMap() {
      return (SortedMap<R, Map<C, V>>) super.rowMap();
   }

   public final Comparator<? super C> columnComparator;

   public class RowSortedMap extends Row implements SortedMap<C, V> {
      /**
       * The lower bound is inclusive and the upper bound exclusive, and null means that side is
       * unbounded.
       */
      @CheckForNull public final C lowerBound;
      @CheckForNull public final C upperBound;
      /**
       * This caches the row's map as taken from the table, and it stays null while the table has
       * no such row.
       */
      public transient @CheckForNull SortedMap<C, V> backingMap;

      public RowSortedMap(R rowKey) {
         this(rowKey, null, null);
      }

      public RowSortedMap(R rowKey, @CheckForNull C lowerBound, @CheckForNull C upperBound) {
         super(rowKey);
         this.lowerBound = lowerBound;
         this.upperBound = upperBound;
         // Bounds where lower sorts after upper are rejected, while equal bounds give an empty
         // range.
         boolean checkArgument = lowerBound == null || upperBound == null || this.compareKeys(lowerBound, upperBound) <= 0;
         Preconditions.checkArgument(checkArgument);
      }

      @Override
      public SortedSet<C> keySet() {
         return new Maps.KeySetView<>(this);
      }

      @Override
      public Comparator<? super C> comparator() {
         return SortedTable.this.columnComparator();
      }

      public int compareKeys(Object a, Object b) {
         @SuppressWarnings("unchecked")
         C c1 = (C) a;
         @SuppressWarnings("unchecked")
         C c2 = (C) b;
         return this.comparator().compare(c1, c2);
      }

      public void updateBackingMap() {
         // By operator precedence this reads null || (isEmpty && containsKey). A missing cache is
         // always looked up again, but an empty cached map is replaced only when the table holds
         // the row.
         if (this.backingMap == null || this.backingMap.isEmpty()
               && SortedTable.this.backingMap.containsKey(this.rowKey)) {
            this.backingMap = (SortedMap<C, V>) SortedTable.this.backingMap.get(this.rowKey);
         }
      }

      @Override
      public void removeIfEmpty() {
         this.updateBackingMap();
         if (this.backingMap != null && this.backingMap.isEmpty()) {
            // Removing the empty row and clearing both caches keeps the table from holding empty
            // rows.
            SortedTable.this.backingMap.remove(this.rowKey);
            this.backingMap = null;
            this.currentMap = null;
         }

      }

      @Override
      @CheckForNull
      public SortedMap<C, V> computeBackingMap() {
         this.updateBackingMap();
         SortedMap<C, V> map = this.backingMap;
         if (map != null) {
            // tailMap is inclusive and headMap exclusive, which matches inRange. With bounds B and
            // D, keys A to E leave B and C.
            if (this.lowerBound != null) {
               map = map.tailMap(this.lowerBound);
            }

            if (this.upperBound != null) {
               map = map.headMap(this.upperBound);
            }

            return map;
         } else {
            return null;
         }
      }

      @Override
      public boolean containsKey(@CheckForNull Object key) {
         // A key outside the range reports as absent even if the row holds it.
         return this.inRange(key) && super.containsKey(key);
      }

      @Override
      @CheckForNull
      public V put(C key, V value) {
         // A null key fails with NullPointerException, and an out-of-range key fails with
         // IllegalArgumentException.
         Preconditions.checkArgument(this.inRange(Preconditions.checkNotNull(key)));
         return super.put(key, value);
      }

      @Override
      public SortedMap<C, V> subMap(C fromKey, C toKey) {
         // toKey must be strictly below the current upper bound, because inRange excludes the
         // upper bound itself.
         Preconditions.checkArgument(this.inRange(Preconditions.checkNotNull(fromKey))
               && this.inRange(Preconditions.checkNotNull(toKey)));
         return new RowSortedMap(this.rowKey, fromKey, toKey);
      }

      @Override
      public SortedMap<C, V> headMap(C toKey) {
         Preconditions.checkArgument(this.inRange(Preconditions.checkNotNull(toKey)));
         return new RowSortedMap(this.rowKey, this.lowerBound, toKey);
      }

      @Override
      public SortedMap<C, V> tailMap(C fromKey) {
         Preconditions.checkArgument(this.inRange(Preconditions.checkNotNull(fromKey)));
         return new RowSortedMap(this.rowKey, fromKey, this.upperBound);
      }

      @Override
      public C firstKey() {
         this.refresh();
         if (this.currentMap == null) {
            // An empty view throws NoSuchElementException either way: here when no row map exists,
            // or from the sorted map itself when the range holds no keys.
            throw new NoSuchElementException();
         } else {
            return ((SortedMap<C, V>) this.currentMap).firstKey();
         }
      }

      @Override
      public C lastKey() {
         this.refresh();
         if (this.currentMap == null) {
            throw new NoSuchElementException();
         } else {
            return ((SortedMap<C, V>) this.currentMap).lastKey();
         }
      }

      public boolean inRange(@CheckForNull Object o) {
         if (o != null) {
            @SuppressWarnings("unchecked")
            C key = (C) o;
            // With lower B and upper D, B and C pass, D fails because the upper bound is
            // exclusive, and A fails because it is below the lower bound. A null key is never in
            // range.
            return (this.lowerBound == null || this.compareKeys(this.lowerBound, key) <= 0)
                  && (this.upperBound == null || this.compareKeys(this.upperBound, key) > 0);
         }
         return false;
      }
   }

   public static Iterator keyIterator(Map map) {
      return map.keySet().iterator();
   }

   @Override
   public Iterator<C> iterator2() {
      final Comparator<? super C> comparator = this.columnComparator();
      // Each row's key iterator is already sorted, so mergeSorted yields every column key in
      // order, and a key shared by several rows appears once per row.
      final Iterator<C> merged = Iterators.mergeSorted(Iterables.<Map<C, V>, Iterator<C>>transform(this.backingMap.values(), SortedTable::keyIterator), comparator);
      return new AbstractIterator<C>() {
         @CheckForNull C current;

         @Override
         public @CheckForNull C computeNext() {
            while (true) {
               if (merged.hasNext()) {
                  C next = merged.next();
                  // Equal keys arrive next to each other, so comparing with the last returned key
                  // is enough to skip repeats. For example, rows {a,b} and {b,c} give a, b, c.
                  boolean duplicate = this.current != null && 0 == comparator.compare(next, this.current);
                  if (!duplicate) {
                     this.current = next;
                     return next;
                  }
                  continue;
               }
               this.current = null;
               return this.endOfData();
            }
         }
      };
   }
}
