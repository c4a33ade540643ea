/*
 * Swaps the SwitchBtnView icon's background to one drawable on ACTION_DOWN and another on
 * ACTION_UP; returning false leaves the event unconsumed for the view's other handling.
 */
package com.alterel.base.widget;

import android.view.MotionEvent;
import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;

final class SwitchBtnTouchListener implements View.OnTouchListener {
	private SwitchBtnView switchBtn = null;
	
	SwitchBtnTouchListener (SwitchBtnView switchBtn) {
		this.switchBtn = switchBtn;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent me) {
		if (switchBtn.icon != null) {
			if (me.getAction() == MotionEvent.ACTION_DOWN) {
				switchBtn.icon.setBackgroundResource(R.drawable.wz);
			} else if (me.getAction() == MotionEvent.ACTION_UP) {
				switchBtn.icon.setBackgroundResource(R.drawable.ww);
			}
		}
		return false;
	}
}
