/*
 * Settings row with three switches, a hint text and a confirm button. The constructor loads the
 * shared dependencies, finds the views, routes clicks on all five controls to one
 * SideSetClickListener and registers a detach listener. syncSwitchState compares the main switch's
 * checked state with the last value seen. It runs both when the row is paused and when its root
 * detaches, so either path records the change.
 */
package com.talvelor.sideslip.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.sideslipwidget.SideSwitchButton;

public final class SideSetSwitchHolder extends SideSetBaseHolder {
	
	private SideSwitchButton 	notifySwitch;
	private SideSwitchButton 	mainSwitch;
	private SideSwitchButton 	touchSwitch;
	private TextView 		 	hintText;
	private Button 			 	confirmButton;
	
	private View.OnAttachStateChangeListener attachListener;
	
	private View.OnClickListener mOnClickListener;
	
	public SideSetSwitchHolder(ViewGroup root) {
		super(root);
		
		DependenceHolder.instance.load();
		
		attachListener = new SideSetDetachListener(this);
		// One listener instance serves all five controls, and it reports the holder rather than
		// the view clicked.
		mOnClickListener = new SideSetClickListener(this);
		
		Context context = root.getContext();
		context.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		notifySwitch = (SideSwitchButton) findView(R.id.pc);
		mainSwitch = (SideSwitchButton) findView(R.id.pe);
		touchSwitch = (SideSwitchButton) findView(R.id.pg);
		hintText = (TextView) findView(R.id.ph);
		findView(R.id.yi);
		findView(R.id.yj);
		findView(R.id.yk);
		// The generic findView infers Button from the field's type, so a different view class
		// under this id throws ClassCastException.
		confirmButton = findView(R.id.yl);
		
		root.findViewById(R.id.xf);
		
		// A detach triggers syncSwitchState, which covers teardown that never reaches onPause.
		root.addOnAttachStateChangeListener(attachListener);
		
		touchSwitch.setTouchDispath(true);
		
		mainSwitch.setOnClickListener(mOnClickListener);
		notifySwitch.setOnClickListener(mOnClickListener);
		touchSwitch.setOnClickListener(mOnClickListener);
		hintText.setOnClickListener(mOnClickListener);
		confirmButton.setOnClickListener(mOnClickListener);
	}

	@Override
	public void onBind() {
		SideSlipManager.getInstance();
	}
	
	@Override
	public boolean isDirty() {
		// This row never reports unsaved changes.
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Both pause and detach can sync; the second run finds no transition and does nothing.
		syncSwitchState();
	}
	
	/**
	 * Starts false, so the first sync with the main switch checked counts as a change to true.
	 */
	private boolean lastChecked;
	
	/**
	 * Only a transition updates lastChecked: a checked switch at pause sets it true, and a later
	 * detach while still checked changes nothing.
	 */
	final void syncSwitchState() {
		if (!mainSwitch.isChecked() && lastChecked) {
			lastChecked = false;
			SideSlipManager.getInstance();
		} else if (mainSwitch.isChecked() && !lastChecked) {
			lastChecked = true;
			SideSlipManager.getInstance();
		}
	}
}
