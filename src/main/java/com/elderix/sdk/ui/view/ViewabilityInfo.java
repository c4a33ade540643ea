/*
 * A mutable holder for one percentage value, starting at zero.
 */
package com.elderix.sdk.ui.view;

/** How much of a card is on screen, in percent. */
public final class ViewabilityInfo {
    public int percentage = 0;
}
