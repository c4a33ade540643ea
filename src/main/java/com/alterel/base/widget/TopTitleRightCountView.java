/*
 * Inflates a layout into this LinearLayout, keeps its count TextView, and lets setCount show or
 * hide that number.
 */
package com.alterel.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;

/**
 * 右的图标view 带数字
 */
public class TopTitleRightCountView extends LinearLayout {
	/**
	 * Kept only for init, which reads it after the super constructor.
	 */
	private Context mContext = null;

	/**
	 * 内容界面
	 */
	private View contentView = null;

	/**
	 * 文本框
	 */
	private TextView countView = null;

	public TopTitleRightCountView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public TopTitleRightCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * 通用初始化界面
	 */
	private void init() {

		LayoutInflater inflate = LayoutInflater.from(mContext);
		contentView = inflate.inflate(R.layout.fs, null);
		RelativeLayout.LayoutParams layoutParams_Content = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		this.addView(contentView, layoutParams_Content);

		// label
		this.findViewById(R.id.n6);
		// countView
		countView = (TextView) this.findViewById(R.id.n7);
	}

	/**
	 * Positive numbers are shown as text, e.g. 3 shows "3"; zero or negative hides the view with
	 * GONE so it takes no space, keeping its old text. Does nothing if the count view was not
	 * found.
	 */
	public void setCount(int n) {
		if (countView != null) {
			if (n > 0) {
				countView.setVisibility(View.VISIBLE);
				countView.setText(String.valueOf(n));
			} else {
				countView.setVisibility(View.GONE);
			}
		}
	}

}
