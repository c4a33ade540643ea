/*
 * Callback whose single method takes a page index as an int.
 */
package com.talvelor.ui.cover.widget;

/**
 * Told which page a scrollable view has settled on.
 */
public interface TipListener {
    void onTipChanged(int page);
}
