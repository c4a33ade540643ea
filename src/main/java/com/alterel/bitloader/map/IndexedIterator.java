/*
 * Tracks a position and a size read once at creation, so rows added by other means are not seen.
 */
package com.alterel.bitloader.map;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks one column of a MapContainer by index; remove() deletes the current row.
 */
final class IndexedIterator<T> implements Iterator<T> {
    private final MapContainer container;
    private final int column;
    private int size;
    private int index;
    private boolean canRemove;

    IndexedIterator(MapContainer container, int column) {
        this.container = container;
        this.column = column;
        this.size = container.colGetSize();
    }

    @Override
    public boolean hasNext() {
        return index < size;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object value = container.colGetEntry(index, column);
        index++;
        canRemove = true;
        return (T) value;
    }

    @Override
    public void remove() {
        // Only one remove is allowed per call to next.
        if (!canRemove) {
            throw new IllegalStateException();
        }
        // Stepping back keeps the walk on track: over rows a, b, c, next gives a, remove drops it
        // so b moves to 0, and the next call returns b.
        index--;
        size--;
        canRemove = false;
        container.colRemoveAt(index);
    }
}
