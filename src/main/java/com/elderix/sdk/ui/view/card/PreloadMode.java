/*
 * Lists the two preload settings, NONE and LATEST.
 */
package com.elderix.sdk.ui.view.card;

public enum PreloadMode {
    NONE,
    LATEST
}
