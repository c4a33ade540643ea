/*
 * Marker type for page indicators that adds nothing beyond ViewPager's page change callbacks.
 */
package com.talvelor.sideslip.indicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
