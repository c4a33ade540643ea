/*
 * Syncs a SideSetSwitchHolder's switch state when its root view leaves the window; attaching does
 * nothing.
 */
package com.talvelor.sideslip.setting;

import android.view.View;

final class SideSetDetachListener implements View.OnAttachStateChangeListener {
	private SideSetSwitchHolder holder;

	SideSetDetachListener(SideSetSwitchHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onViewAttachedToWindow(View view) {
	}

	@Override
	public final void onViewDetachedFromWindow(View view) {
		this.holder.syncSwitchState();
	}

}
