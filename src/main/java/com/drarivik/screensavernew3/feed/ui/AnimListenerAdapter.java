/*
 * Empty ViewPropertyAnimatorListener that the item-animation listeners extend, so each overrides
 * only the callbacks it needs.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class AnimListenerAdapter implements ViewPropertyAnimatorListener {
	private AnimListenerAdapter() {
	}

	/**
	 * The byte argument is ignored; subclasses pass 0.
	 */
	AnimListenerAdapter(byte unused) {
		this();
	}

	@Override
	public void onAnimationStart(View view) {
	}

	@Override
	public void onAnimationEnd(View view) {
	}

	@Override
	public void onAnimationCancel(View view) {
	}
}
