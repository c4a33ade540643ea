/*
 * Callback with no arguments that BaseDataDispatcher.clearItemList invokes after emptying the item
 * list.
 */
package com.talvelor.sideslip.feed.dispatcher;

public interface DataSetChangeListener<T> {

    void onDataSetChanged();
}
