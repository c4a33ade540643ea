/*
 * Its constructor looks up two child views by id and keeps neither.
 */
package com.talvelor.sideslip.feed.ui;

import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;

public final class FeedViewBinder {

    public FeedViewBinder(View view) {
        View viewById = view.findViewById(R.id.xl);
        viewById = view.findViewById(R.id.xk);
    }
}
