/*
 * Default shape size in dp, used when neither an explicit nor a drawable size is available.
 */
package com.drarivik.ss5.ui.widget;

final class SizeDefaults {
    static int defaultSizeDp = 24;
}
