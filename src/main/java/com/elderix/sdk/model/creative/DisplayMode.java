/*
 * Declares the three layout modes a creative's assets can take.
 */
package com.elderix.sdk.model.creative;

/** How a creative's assets are laid out: PANORAMIC formats preload only the action button image. */
public enum DisplayMode {
    DEFAULT,
    NORMAL,
    PANORAMIC
}
