/*
 * Typed payload holder for feed entries; each subclass reports which ItemType it is.
 */
package com.talvelor.sideslip.feed.ui.common;

public abstract class BaseFeedItem<T> {

    public enum ItemType {
        HOTWORDS,
        AD,
        FRESH_ITEM;
    }

    public T data;

    public abstract ItemType getItemType();
}
