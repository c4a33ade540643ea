/*
 * Finishes the progress bar's fade-out after a page load. When the alpha animation ends, the bar
 * is hidden and its progress reset.
 */
package com.elderix.sdk;

import android.view.View;

import android.animation.Animator;

final class FadeAnimationListener implements Animator.AnimatorListener {

    FadeAnimationListener(CustomWebViewClient customWebViewClient) {
        this.owner = customWebViewClient;
    }

    private CustomWebViewClient owner = null;

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Resetting to 0 keeps the next page start from drawing the old fill. The cancel and
        // repeat handlers do nothing.
        this.owner.owner.progressBar.setVisibility(View.GONE);
        this.owner.owner.progressBar.setProgress(0);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
