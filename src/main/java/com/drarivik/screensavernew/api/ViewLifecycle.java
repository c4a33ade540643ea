/*
 * Lifecycle callbacks a view reports: start, integer progress updates and dismissal.
 */
package com.drarivik.screensavernew.api;

public interface ViewLifecycle<T> {
    void onDismiss();

    void onProgress(int i);

    void onStart();
}
