/*
 * Walks a MapContainer's entries by index, and acts as both the iterator and the Map.Entry for the
 * current entry. next() advances position and returns this same object, so the key, value,
 * equality and hash are always read from the container at the current position. A retained flag is
 * set by next() and cleared by remove(). Every entry accessor and remove() throws
 * IllegalStateException while the flag is clear. remove() steps position and lastIndex back by
 * one, so the following next() lands on the element that moved into the removed slot.
 */
package com.alterel.bitloader.map;

import java.util.Iterator;
import java.util.Map;

final class MapEntryIterator implements Iterator, Map.Entry {
    private MapContainer container;
    /**
     * Index of the last element to visit. It is fixed from the size at construction and only
     * lowered by remove(), so the end point does not follow other size changes.
     */
    private int lastIndex;
    /**
     * Starts at -1 so that the first next() moves to index 0.
     */
    private int position;
    private boolean retained;
    
    @Override
    public final Object next() {
        ++this.position;
        this.retained = true;
        return this;
    }

    MapEntryIterator(MapContainer container) {
        this.container = container;
        this.retained = false;
        // Example: a size-3 container gives lastIndex 2, so hasNext holds at positions -1, 0 and
        // 1, and three next() calls visit 0, 1 and 2.
        this.lastIndex = container.colGetSize() - 1;
        this.position = -1;
    }
    
    @Override
    public final boolean hasNext() {
        return this.position < this.lastIndex;
    }

    @Override
    public final void remove() {
        if (!this.retained) {
            throw new IllegalStateException();
        }
        this.container.colRemoveAt(this.position);
        // Example: removing at position 1 of 3 leaves position 0 and lastIndex 1, so the next
        // next() reads index 1.
        this.position--;
        this.lastIndex--;
        this.retained = false;
    }

    @Override
    public final Object getKey() {
        if (!this.retained) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        return this.container.colGetEntry(this.position, 0);
    }
    
    @Override
    public final Object getValue() {
        if (this.retained) {
            return this.container.colGetEntry(this.position, 1);
        }
        throw new IllegalStateException("This container does not support retaining Map.Entry objects");
    }

    @Override
    public final Object setValue(Object object) {
        if (this.retained) {
            return this.container.colSetValue(this.position, object);
        }
        throw new IllegalStateException("This container does not support retaining Map.Entry objects");
    }

    @Override
    public final boolean equals(Object object) {
        boolean bl = false;
        if (this.retained) {
            if (object instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry)object;
                // The key is compared first, and the value is only read when the keys match.
                // ObjectUtil.equal counts two nulls as equal.
                boolean bl2 = ObjectUtil.equal(entry.getKey(), this.container.colGetEntry(this.position, 0));
                bl = false;
                if (bl2) {
                    boolean bl3 = ObjectUtil.equal(entry.getValue(), this.container.colGetEntry(this.position, 1));
                    bl = false;
                    if (bl3) {
                        bl = true;
                    }
                }
            }
        } else {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        return bl;
    }

    @Override
    public final int hashCode() {
        if (!this.retained) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        Object object = this.container.colGetEntry(this.position, 0);
        Object object2 = this.container.colGetEntry(this.position, 1);
        int n = object == null ? 0 : object.hashCode();
        int n2 = object2 == null ? 0 : object2.hashCode();
        // Combines the key and value hashes by XOR, with null counted as 0, as the Map.Entry
        // contract requires.
        return n ^ n2;
    }

    @Override
    public final String toString() {
        // Goes through getKey, so this also throws when no entry is retained.
        return this.getKey() + "=" + this.getValue();
    }
}
