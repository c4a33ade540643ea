package com.elderix.sdk;

import android.view.View;

import com.elderix.c.a.a;
import com.elderix.c.a.b;

/**
 * Attached to the progress bar animation started in onPageFinished.
 */
final class FadeAnimationListener implements b {

    FadeAnimationListener(CustomWebViewClient customWebViewClient) {
        this.owner = customWebViewClient;
    }

    private CustomWebViewClient owner = null;

    @Override
    public final void a(a animation) {
    }

    @Override
    public final void b(a animation) {
        // Hides the bar and resets it to 0 so the next page starts from an empty bar.
        this.owner.owner.progressBar.setVisibility(View.GONE);
        this.owner.owner.progressBar.setProgress(0);
    }

    @Override
    public final void c(a animation) {
    }

    @Override
    public final void d(a animation) {
    }
}
