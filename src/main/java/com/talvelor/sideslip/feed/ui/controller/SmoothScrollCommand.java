/*
 * Requests a snap to an item, with direction choosing that item or the next.
 */
package com.talvelor.sideslip.feed.ui.controller;

public interface SmoothScrollCommand {
    void smoothScrollTo(int position, int direction);
}
