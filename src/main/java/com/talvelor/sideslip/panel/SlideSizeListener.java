/*
 * Listener for drag progress, state changes, drag and weather toggles, and page selection or
 * scrolling of a sliding panel.
 */
package com.talvelor.sideslip.panel;

public interface SlideSizeListener {

    void onProgress(float fDegreeY);

    void onStateChanged(float fDegreeY, ProgressCallback callback);

    void setDragEnabled(boolean isDragEnabled);

    void setWeatherVisible(boolean visible);

    void onPageSelected(int position);

    void onPageScrolled(int position);
}
