/*
 * Click listener that finishes the LocalWebActivity it was given, so any view wired to it closes
 * that screen.
 */
package com.drarivik.ss5.ui.activity;

import android.view.View;

final class LocalWebCloseListener implements View.OnClickListener {
	private LocalWebActivity webActivity = null;
	
	LocalWebCloseListener(LocalWebActivity webActivity) {
		super();
		this.webActivity = webActivity;
	}

	@Override
	public final void onClick(View v) {
		webActivity.finish();
	}
}
