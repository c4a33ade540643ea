/*
 * A Map over two ArrayLists, where position i in each forms one entry, so every change must touch
 * both lists at the same index. get, put, remove and containsKey scan the keys with equals; the
 * entry set, the values view and clear go through an inner MapContainer adapter.
 */
package com.alterel.bitloader.map;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * A small map kept in two parallel lists, for few entries; lookups are linear.
 */
public class ArrayMap<K, V> extends AbstractMap<K, V> {
    private final ArrayList<Object> keys = new ArrayList<Object>();
    private final ArrayList<Object> values = new ArrayList<Object>();
    /**
     * Exposes the lists by column, 0 for keys and 1 for values, to the shared view and iterator
     * code.
     */
    private final MapContainer container = new MapContainer() {
        @Override
        int colGetSize() {
            return keys.size();
        }

        @Override
        Object colGetEntry(int index, int column) {
            return column == 0 ? keys.get(index) : values.get(index);
        }

        @Override
        int colIndexOfValue(Object value) {
            return values.indexOf(value);
        }

        @Override
        Object colSetValue(int index, Object value) {
            return values.set(index, value);
        }

        @Override
        void colRemoveAt(int index) {
            keys.remove(index);
            values.remove(index);
        }

        @Override
        void colClear() {
            keys.clear();
            values.clear();
        }
    };

    public K keyAt(int index) {
        return (K) keys.get(index);
    }

    public V valueAt(int index) {
        return (V) values.get(index);
    }

    public int indexOfKey(Object key) {
        return keys.indexOf(key);
    }

    @Override
    public int size() {
        return keys.size();
    }

    @Override
    public boolean containsKey(Object key) {
        return keys.contains(key);
    }

    @Override
    public V get(Object key) {
        // Null means either an absent key or a key mapped to null; containsKey tells them apart.
        int index = keys.indexOf(key);
        return index >= 0 ? (V) values.get(index) : null;
    }

    @Override
    public V put(K key, V value) {
        // An existing key keeps its position and its old value is returned; a new key is appended
        // and null is returned.
        int index = keys.indexOf(key);
        if (index >= 0) {
            return (V) values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    @Override
    public V remove(Object key) {
        int index = keys.indexOf(key);
        if (index < 0) {
            return null;
        }
        // Removing by index from both lists keeps them aligned.
        keys.remove(index);
        return (V) values.remove(index);
    }

    @Override
    public void clear() {
        container.colClear();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return container.getEntrySet();
    }

    @Override
    public Collection<V> values() {
        return container.getValues();
    }
}
