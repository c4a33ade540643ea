/*
 * Holds the child views of one city row and wires up its name field. The constructor tags the row
 * view with this holder, looks up each child by id and attaches the delete listener to the p4
 * button. It also gives the edit field a focus listener, a text watcher that writes the alias into
 * cityData, the weighted length filter and the adapter's shared touch listener.
 */
package com.talvelor.sideslip.setting;

import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;

final class CityViewHolder {

	final SideSetCityAdapter adapter;
	View itemView;
	View headerView;
	ImageView icon;
	TextView nameView;
	View deleteView;
	View divider;
	TextView titleView;
	View editContainer;
	TextView subtitleView;
	TextView tipView;
	TextView detailView;
	TextView countView;
	EditText editText;
	View addButton;
	ImageView clearIcon;
	private TextWatcher textWatcher;
	CityData cityData;
	private View.OnClickListener clickListener;

	public CityViewHolder(SideSetCityAdapter adapter, View view) {
		this.adapter = adapter;
		textWatcher = new CityNameWatcher(this);
		clickListener = new CityDeleteListener(this);
		// The row view's tag is this holder, so the holder can be recovered from the view.
		view.setTag(this);
		// itemView must be set before any findView call, since findView searches inside it.
		itemView = view;
		headerView = findView(R.id.oq);
		divider = findView(R.id.or);
		icon = (ImageView) findView(R.id.os);
		nameView = (TextView) findView(R.id.ot);
		deleteView = findView(R.id.ou);
		titleView = (TextView) findView(R.id.p0);
		subtitleView = (TextView) findView(R.id.oy);
		tipView = (TextView) findView(R.id.oz);
		detailView = (TextView) findView(R.id.ow);
		countView = (TextView) findView(R.id.ov);
		editContainer = findView(R.id.p1);
		findView(R.id.p5);
		clearIcon = (ImageView) findView(R.id.p3);
		editText = (EditText) findView(R.id.p2);
		addButton = findView(R.id.p4);
		// The listener reads CityData from this button's own tag; without a city there, a click
		// does nothing.
		addButton.setOnClickListener(clickListener);
		editText.setOnFocusChangeListener(new EditFocusListener(this));
		editText.addTextChangedListener(textWatcher);
		// setFilters replaces any filters the field had, so the weighted limit of 20 is its only
		// input filter.
		editText.setFilters(new InputFilter[] { new ChineseLengthFilter() });
		editText.setOnTouchListener(adapter.touchListener);
	}

	/**
	 * Returns null when no child has the id; the unchecked cast means a wrong target type fails
	 * where the result is assigned.
	 */
	final <T extends View> T findView(int i) {
		return (T) itemView.findViewById(i);
	}

}
