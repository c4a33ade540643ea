/*
 * Shared click listener for every control of a SideSetSwitchHolder: it passes the holder to the
 * holder's listener when one is set.
 */
package com.talvelor.sideslip.setting;

import android.view.View;

import com.talvelor.sideslip.SideSlipManager;

final class SideSetClickListener implements View.OnClickListener {
	private SideSetSwitchHolder holder;

	SideSetClickListener(SideSetSwitchHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		SideSetBaseHolder basholder = this.holder;
		// With no listener set, the click has no effect.
		if (basholder.listener != null)
			basholder.listener.onSelected(holder);
		SideSlipManager.getInstance();
	}
}
