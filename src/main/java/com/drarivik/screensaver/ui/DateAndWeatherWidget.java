/*
 * FrameLayout that, once its own XML inflation finishes, inflates a further layout resource into
 * itself so that resource's views become its children. All four of its CoverEventListener
 * callbacks are empty, so show and stop events change nothing here.
 */
package com.drarivik.screensaver.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.ss5.CoverEventListener;

/** 时间日期和天气布局区域 */
public class DateAndWeatherWidget extends FrameLayout implements CoverEventListener {
    
	public DateAndWeatherWidget(Context context, AttributeSet attrs){
		super(context, attrs);
		DisplayUtils.dpToPx(16.0F);
		DisplayUtils.dpToPx(38.0F);
		DisplayUtils.dpToPx(10.0F);
		DisplayUtils.dpToPx(14.0F);
		DisplayUtils.dpToPx(16.0F);
		DisplayUtils.dpToPx(60.0F);
	}
	
	public DateAndWeatherWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DisplayUtils.dpToPx(16.0F);
		DisplayUtils.dpToPx(38.0F);
		DisplayUtils.dpToPx(10.0F);
		DisplayUtils.dpToPx(14.0F);
		DisplayUtils.dpToPx(16.0F);
		DisplayUtils.dpToPx(60.0F);
	}
	
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
		// Runs in onFinishInflate, after any children declared in XML have been added, so
		// attachToRoot true appends the inflated views after them.
		LayoutInflater.from(getContext())
				.inflate(R.layout.f5,
						this, true);
		findViewById(R.id.bi);
		findViewById(R.id.zb);
		findViewById(R.id.lk);
		findViewById(R.id.tb);
		findViewById(R.id.qw);
	}
	
	@Override
	public final void onAttach(Intent hostIntent) {
	}


	@Override
	public final void onStartShow(int reason) {
	}
	

	@Override
	public final void onStopShow() {
	}

	@Override
	public final void onRemoved(int reason) {
	}
}
