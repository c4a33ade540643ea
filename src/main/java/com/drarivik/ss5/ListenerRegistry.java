package com.drarivik.ss5;

import java.util.ArrayList;
import java.util.List;

/**
 * Null entries are dropped, duplicates are kept, and adding is not synchronized.
 */
public abstract class ListenerRegistry<T> {
    public List<T> items = new ArrayList<>();

    public final void add(T t) {
        if (t != null) {
            this.items.add(t);
        }
    }
}
