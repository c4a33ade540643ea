/*
 * Settings row for the temperature unit. The constructor attaches one TemperatureClickListener to
 * the p_, p8 and p7 views, which lead to the static Celsius and Fahrenheit handlers and to the
 * callback. isDirty reports the CoverManager's changed state rather than anything held by this
 * row.
 */
package com.talvelor.sideslip.setting;

import android.view.View;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.ui.cover.dialog.CoverManager;

public final class TemperatureSettingHolder extends SideSetBaseHolder {

    public SettingCallback callback;
    /**
     * Field initializers run after super returns and before the constructor body, so this listener
     * exists when the three views are wired.
     */
    private View.OnClickListener mOnClickListener = new TemperatureClickListener(this);

    static {
        String units[] = {"\u00b0C", "\u00b0F"};
    }

	public TemperatureSettingHolder(ViewGroup view) {
	        // super stores the root first, because getString and findView search through it and
	        // return null if it is null.
	        super(view);
	        String labels[] = {
	            getString(R.string.o3), getString(R.string.o6), getString(R.string.o5), getString(R.string.l3), getString(R.string.l2)
	        };
	        findView(R.id.pa);
	        findView(R.id.p9);
	        // findView returns null for a missing id, and the call on the result would then throw
	        // NullPointerException.
	        findView(R.id.p_).setOnClickListener(mOnClickListener);
	        findView(R.id.p8).setOnClickListener(mOnClickListener);
	        findView(R.id.p7).setOnClickListener(mOnClickListener);
	    }

	    @Override
	    public void onBind()
	    {
	        SideSlipManager.getInstance();
	    }

	    @Override
	    public boolean isDirty()
	    {
	    	return CoverManager.getInstance().isChanged();
	    }

	    static void onFahrenheitSelected()
	    {
	        SideSlipManager.getInstance();
	    }

	    static void onCelsiusSelected()
	    {
	        SideSlipManager.getInstance();
	    }

}
