/*
 * Exposes the values of a MapContainer as a live Collection view. Reads, removals and clear go
 * straight to the container, reading column 1 of each entry as the value. add and addAll throw
 * UnsupportedOperationException. Iteration uses an IndexedIterator over column 1, and both toArray
 * forms pass the same column to the container's toArrayHelper.
 */
package com.alterel.bitloader.map;

import java.util.Collection;
import java.util.Iterator;

final class MapValuesCollection implements Collection {
    private MapContainer container;

    MapValuesCollection(MapContainer container) {
        this.container = container;
    }

    @Override
    public final boolean add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.container.colClear();
    }
    
    @Override
    public final boolean contains(Object value) {
        return this.container.colIndexOfValue(value) >= 0;
    }

    /**
     * An empty argument yields true. The loop stops at the first element that is not contained.
     */
    @Override
    public final boolean containsAll(Collection collection) {
        boolean bl;
        Iterator<Object> iterator = collection.iterator();
        do {
            if (!iterator.hasNext()) {
                bl = true;
                break;
            }
            if (this.contains(iterator.next())) {
                continue;
            }
            bl = false;
            break;
        } while (true);
        return bl;
    }

    @Override
    public final boolean isEmpty() {
        return this.container.colGetSize() == 0;
    }

    @Override
    public final Iterator iterator() {
        return new IndexedIterator<Object>(this.container, 1);
    }

    @Override
    public final boolean remove(Object value) {
        boolean success;
        // Removes at most one entry, the one at the index colIndexOfValue reports. A negative
        // index means no match and leaves the container unchanged.
        int index = this.container.colIndexOfValue(value);
        if (index >= 0) {
            this.container.colRemoveAt(index);
            success = true;
        } else {
            success = false;
        }
        return success;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        int n = this.container.colGetSize();
        boolean bl = false;
        int n2 = 0;
        do {
            if (n2 < n) {
                if (collection.contains(this.container.colGetEntry(n2, 1))) {
                    this.container.colRemoveAt(n2);
                    bl = true;
                    // Stepping the index and size back means the entry now at n2 is checked next.
                    // Example: with values [a,b,c] and argument {a,b}, a is removed at 0, b is
                    // then read at 0 and removed, and c is kept; the result is true.
                    --n2;
                    --n;
                }
            } else {
                return bl;
            }
            ++n2;
        } while (true);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        int n = this.container.colGetSize();
        boolean bl = false;
        int n2 = 0;
        while (n2 < n) {
            // Mirrors removeAll: it removes each entry whose value the argument lacks, with the
            // same step-back after each removal, and returns whether anything was removed.
            if (!collection.contains(this.container.colGetEntry(n2, 1))) {
                this.container.colRemoveAt(n2);
                bl = true;
                --n2;
                --n;
            }
            ++n2;
        }
        return bl;
    }
    
    @Override
    public final int size() {
        return this.container.colGetSize();
    }

    @Override
    public final Object[] toArray() {
        return this.container.toArrayHelper(1);
    }
    @Override
    public final Object[] toArray(Object[] objectArray) {
        return this.container.toArrayHelper(objectArray, 1);
    }
}
