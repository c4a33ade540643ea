package com.drarivik.screensavernew3.feed.ui;

import android.support.v4.view.ea;
import android.view.View;

/**
 * All three callbacks do nothing. Subclasses override only what they need.
 */
class AnimListenerAdapter implements ea {
	private AnimListenerAdapter() {
	}

	AnimListenerAdapter(byte unused) {
		this();
	}

	@Override
	public void I(View view) {
	}

	@Override
	public void J(View view) {
	}

	@Override
	public void K(View view) {
	}
}
