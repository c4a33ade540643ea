/*
 * TextView that shows the battery percentage, with a drawable on its right whose level follows the
 * charge. The constructor sizes the drawable at 22×26 dp and attaches it. onStartShow reads
 * BatteryUtils and refreshes drawable and text only when the level or charging state differs from
 * the last stored reading. onStopShow just marks the view paused, and onAttach and onRemoved do
 * nothing.
 */
package com.drarivik.screensaver.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.drarivik.screensavershared.base.BatteryUtils;
import com.drarivik.ss5.CoverEventListener;

public class ChargeSmallIcon extends TextView implements CoverEventListener {
	private Drawable batteryDrawable;
	private int batteryLevel = 0;
	private boolean charging = false;
	private boolean paused = true;
	
	public ChargeSmallIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER_VERTICAL);
		setSingleLine(true);
		setText("");
        setTextColor(0xFFFFFFFF);
        // Scaled pixels, so the text follows the user's font size.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // 22×26 dp rounded to pixels, e.g. 44×52 at density 2.
        final int dw = Math.round(dm.density * 22);
        final int dh = Math.round(dm.density * 26);
        batteryDrawable = new RotatedBatteryDrawable(context, dw, dh, dw, dh);
        
        int dwidth = batteryDrawable.getIntrinsicWidth();
        int dheight = batteryDrawable.getIntrinsicHeight();
        // setCompoundDrawables uses the drawable's existing bounds, so they are set from its
        // intrinsic size when that is known.
        if(dwidth > 0 && dheight > 0){
        	batteryDrawable.setBounds(0, 0, dwidth, dheight);
        }
        setCompoundDrawables(null, null, batteryDrawable, null);
        
        // Charging forces the maximum Drawable level, 10000; otherwise the stored level is used, 0
        // at construction.
        batteryDrawable.setLevel(charging ? 10000 : batteryLevel);
        requestLayout();
	}

	public ChargeSmallIcon(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	@Override
	public final void onAttach(Intent hostIntent) {
	}


	@Override
	public final void onStartShow(int reason) {
		paused = false;
		int level = BatteryUtils.getBatteryLevel();
		boolean charging = BatteryUtils.isCharging();
		// Skips the update when nothing changed; because the stored values start at 0 and not
		// charging, a first reading of 0 while not charging leaves the text empty.
		if (paused || (batteryLevel == level && charging == this.charging)) {
			return;
		}
		batteryLevel = level;
		this.charging = charging;
	    if (batteryDrawable != null) {
	    	batteryDrawable.setLevel(this.charging ? 10000 : batteryLevel);
	    }
        // The text is the level followed by a percent sign, e.g. 57%.
        setText(String.format("%d%%", batteryLevel));
        requestLayout();
	}
	

	@Override
	public final void onStopShow() {
		paused = true;
	}

	@Override
	public final void onRemoved(int reason) {
	}

}
