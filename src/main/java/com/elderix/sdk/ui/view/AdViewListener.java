/*
 * A single callback a view uses to report that something happened.
 */
package com.elderix.sdk.ui.view;

/** Told of events of an ad's view. */
public interface AdViewListener {
    void onViewEvent();
}
