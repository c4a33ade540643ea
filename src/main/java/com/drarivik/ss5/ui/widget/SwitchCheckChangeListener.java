/*
 * Forwards every checked-state change to the switch's mOnClickListener, if one is set, passing the
 * switch as the clicked view. isChecked is not passed on, so the listener must read the state from
 * the view.
 */
package com.drarivik.ss5.ui.widget;

import android.widget.CompoundButton;

final class SwitchCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private CommonSwitchButton switchButton;

    SwitchCheckChangeListener(CommonSwitchButton commonSwitchButton) {
        this.switchButton = commonSwitchButton;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.switchButton.mOnClickListener != null) {
            this.switchButton.mOnClickListener.onClick(this.switchButton);
        }
    }
}
