/*
 * Actions from the panels: the service sends refresh to the settings overlay and footer refresh to
 * the cities window.
 */
package com.talvelor.sideslip;

public interface SideSlipActionListener {
    void onRefresh();

    void onIdle();

    void onRefreshFooter();
}
