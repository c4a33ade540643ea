/*
 * Holds joined values: each Item pairs an input's index with its value. ChainBuilder.all appends
 * them in index order, and the list stays mutable.
 */
package com.elderix.deferred.result;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of several results joined by ChainBuilder.all, in the order they were given.
 */
public final class Response {

    public static final class Item {
        public final int index;
        public final Object body;

        public Item(int index, Object body) {
            this.index = index;
            this.body = body;
        }
    }

    public final List<Item> items = new ArrayList<Item>();
}
