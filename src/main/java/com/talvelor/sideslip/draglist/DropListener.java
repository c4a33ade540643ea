/*
 * Callback for a reorder; from and to exclude header rows.
 */
package com.talvelor.sideslip.draglist;

/**
 * Told when a dragged row is dropped at another position.
 */
public interface DropListener {
    void move(int from, int to);
}
