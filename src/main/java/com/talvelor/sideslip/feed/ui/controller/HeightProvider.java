/*
 * Lets a view holder supply the height that SnapScrollListener snaps against.
 */
package com.talvelor.sideslip.feed.ui.controller;

public interface HeightProvider {
    int getHeight();
}
