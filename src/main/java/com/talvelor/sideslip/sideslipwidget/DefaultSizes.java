/*
 * Holds the fallback icon size in dp, which BackgroundConfig scales by density.
 */
package com.talvelor.sideslip.sideslipwidget;

final class DefaultSizes {
    static int iconSizeDp = 24;
}
