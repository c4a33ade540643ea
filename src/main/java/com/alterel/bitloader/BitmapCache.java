/*
 * Generic put, get and remove contract, where put returns a success flag.
 */
package com.alterel.bitloader;

/**
 * The loader's memory cache.
 */
public interface BitmapCache<K, V> {
    boolean put(K key, V value);

    V get(K key);

    void remove(K key);
}
