/*
 * Callback of the cities view; isSearchable decides whether data changes redraw the edit list.
 */
package com.talvelor.sideslip;

public interface CitiesCallback {
    void onShow();

    boolean isSearchable();
}
