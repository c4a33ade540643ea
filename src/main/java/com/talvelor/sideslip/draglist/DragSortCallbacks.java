/*
 * Merges the drop and drag-scroll listener contracts into one interface.
 */
package com.talvelor.sideslip.draglist;

public interface DragSortCallbacks extends DropListener, DragScrollListener {}
