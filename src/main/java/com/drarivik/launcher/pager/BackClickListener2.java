/*
 * Asks the pager's host activity to handle back when this view is clicked, skipping it if the
 * activity is missing or already finishing.
 */
package com.drarivik.launcher.pager;

import android.app.Activity;
import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    private PreviewPager previewPager;

    BackClickListener2(PreviewPager pager) {
        this.previewPager = pager;
    }

    @Override
    public final void onClick(View view) {
        final Activity host = previewPager.host;
        if (host != null && !host.isFinishing()) {
            host.onBackPressed();
        }
    }
}
