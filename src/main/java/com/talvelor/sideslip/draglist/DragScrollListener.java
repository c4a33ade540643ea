/*
 * Callback for removing a row; which is the adapter position, with header rows excluded.
 */
package com.talvelor.sideslip.draglist;

/**
 * Told when a row is removed by a tap or a sideways drag.
 */
public interface DragScrollListener {
    void remove(int which);
}
