/*
 * Subclasses supply six column operations over their storage. This class builds arrays, a lazily
 * made entry set and a values collection on top of them, each reading afresh from the column
 * methods so they follow later changes.
 */
package com.alterel.bitloader.map;

import java.lang.reflect.Array;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Column access to an array-backed map: column 0 holds the keys, column 1 the values. The entry
 * set and value collection are live views over it.
 */
abstract class MapContainer {
    private Set entrySet;
    private Collection values;

    abstract int colGetSize();

    abstract Object colGetEntry(int index, int column);

    abstract int colIndexOfValue(Object value);

    abstract Object colSetValue(int index, Object value);

    abstract void colRemoveAt(int index);

    abstract void colClear();

    Object[] toArrayHelper(int column) {
        int size = colGetSize();
        Object[] result = new Object[size];
        for (int i = 0; i < size; i++) {
            result[i] = colGetEntry(i, column);
        }
        return result;
    }

    /**
     * Follows the Collection.toArray(T[]) rule: a too-short array is replaced by a new one of the
     * same component type, and a longer one gets null just after the last copied element.
     */
    Object[] toArrayHelper(Object[] array, int column) {
        int size = colGetSize();
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = colGetEntry(i, column);
        }
        if (array.length > size) {
            // For example, two entries copied into a five-slot array fill slots 0 and 1, set slot
            // 2 to null, and leave slots 3 and 4 untouched.
            array[size] = null;
        }
        return array;
    }

    Set getEntrySet() {
        if (entrySet == null) {
            entrySet = new AbstractSet() {
                @Override
                public Iterator iterator() {
                    return new MapEntryIterator(MapContainer.this);
                }

                @Override
                public int size() {
                    return colGetSize();
                }
            };
        }
        return entrySet;
    }

    Collection getValues() {
        if (values == null) {
            values = new MapValuesCollection(this);
        }
        return values;
    }
}
