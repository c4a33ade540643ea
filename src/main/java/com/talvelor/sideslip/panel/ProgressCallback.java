/*
 * Callback that gets integer progress values, such as the current x of a slide animation.
 */
package com.talvelor.sideslip.panel;

/**
 * 进度反馈
 */
public interface ProgressCallback {

    void onProgress(int progress);
}
