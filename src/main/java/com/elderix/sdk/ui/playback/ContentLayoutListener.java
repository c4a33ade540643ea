/*
 * Keeps a single reference to one ad slot, fixed at construction.
 */
package com.elderix.sdk.ui.playback;

/** Ties an ad slot to the content view it measures. */
public final class ContentLayoutListener {
    final AdSlot slot;

    public ContentLayoutListener(AdSlot slot) {
        this.slot = slot;
    }
}
