/*
 * Contract with a single refresh call, parameterized by a View subtype.
 */
package com.obsarel.weather.card;

import android.view.View;

public interface Refreshable<V extends View> {
    /**
     * 刷新
     */
    void refresh();
}
