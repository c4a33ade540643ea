/*
 * Adapts the platform Animator listener to AnimationEndCallback. Only the end event is forwarded,
 * to whichever callback the owning BaseViewAnimator holds at that moment; start, cancel and repeat
 * are ignored.
 */
package com.talvelor.sideslip.feed.ui.animation;

import android.animation.Animator;

final class AnimationEndListener implements Animator.AnimatorListener {
	private BaseViewAnimator owner;

	AnimationEndListener(BaseViewAnimator animator) {
		this.owner = animator;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The callback is read at end time, so clearing owner.listener, as
        // BaseViewController.destroy does, drops the notification.
        if (owner.listener != null) {
            owner.listener.onAnimationFinished();
        }
    }

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}
}
