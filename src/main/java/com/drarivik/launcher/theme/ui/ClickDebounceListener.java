/*
 * Suppresses repeat clicks by clearing the adapter's shared clickEnabled flag on a click and
 * posting ClickDebounceResetRunnable to restore it one second later.
 */
package com.drarivik.launcher.theme.ui;

import android.view.View;

final class ClickDebounceListener implements View.OnClickListener {
    final ThemeHotAdapter adapter;

    ClickDebounceListener(ThemeHotAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.clickEnabled) {
            adapter.clickEnabled = false;
            view.postDelayed(new ClickDebounceResetRunnable(this), 1000);
        }
    }
}
