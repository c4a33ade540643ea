/*
 * Callbacks for a content view's visibility changes and for its shown or hidden state.
 */
package com.elderix.sdk.ui.view;

/** Told when an ad's content view changes visibility. */
public interface VisibilityListener {
    void onVisibilityChanged(int visibility);
    void onShown();
    void onHidden();
}
