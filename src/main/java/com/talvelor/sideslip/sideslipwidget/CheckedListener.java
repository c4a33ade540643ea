/*
 * Forwards any checked-state change to the button's stored click listener and ignores the new
 * value. When no click listener is set, nothing happens.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.widget.CompoundButton;

/**
 * 状态切换时的执行点击事件
 */
final class CheckedListener implements CompoundButton.OnCheckedChangeListener {

    private SideSwitchButton button;

    CheckedListener(SideSwitchButton button) {
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (button.mOnClickListener != null) {
            button.mOnClickListener.onClick(button);
        }
    }
}
