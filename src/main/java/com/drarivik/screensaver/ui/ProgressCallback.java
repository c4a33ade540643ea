/*
 * Receives progress values, a finish notice and integer state changes.
 */
package com.drarivik.screensaver.ui;

public interface ProgressCallback {
    void onProgress(float current);
    void onFinish();
    void onStateChanged(int state);
}
