/*
 * Inflates a layout into this RelativeLayout, keeps its icon and FontFitTextView label, and
 * installs SwitchBtnTouchListener for touch feedback on the icon. On the first draw with an icon,
 * it gives the icon and the whole view the label's width and gives child n5 the icon's height,
 * then sets sizeApplied so this happens once.
 */
package com.alterel.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alterel.theme.lockscreen.chargemaster.R;

public class SwitchBtnView extends RelativeLayout {
	
	/**
	 * 内容界面
	 */
	private View contentView = null;
	/**
	 * Package-private so SwitchBtnTouchListener can change its background.
	 */
	ImageView icon = null;
	private FontFitTextView label = null;
	private boolean sizeApplied = false;

	public SwitchBtnView(Context context) {
		super(context);
		init(context);
	}

	public SwitchBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public SwitchBtnView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Done after drawing because only then do label and icon have real sizes; each
		// setLayoutParams requests a new layout.
		if (!sizeApplied && icon != null){
			//1.apply label.width to icon 
			{
				ViewGroup.LayoutParams params = icon.getLayoutParams();
				params.width = label.getWidth();
				icon.setLayoutParams(params);
			}
			//2.apply label.width to whole button(width = label.width)
			{
				ViewGroup.LayoutParams params = this.getLayoutParams();
				params.width = label.getWidth();
				this.setLayoutParams(params);
			}
			//3.apply same height of icon to the n5 view
			{
				// The cast requires n5's parent to be a RelativeLayout.
				RelativeLayout.LayoutParams params = 
						(RelativeLayout.LayoutParams) 
						this.findViewById(R.id.n5).getLayoutParams();
						params.height = icon.getHeight();
						this.findViewById(R.id.n5).setLayoutParams(params);
			}
			sizeApplied = true;
		}
	}
	
	/**
	 * 通用初始化界面
	 * 
	 * @param context
	 */
	private void init(Context context) {
		// If inflation throws, contentView stays null, nothing is added and icon stays null, so
		// dispatchDraw skips resizing.
		try {
			LayoutInflater inflate = LayoutInflater.from(context);
			contentView = inflate.inflate(R.layout.c_, null);
		} catch (Exception e) {
			contentView = null;
		}
		if (null != contentView) {
			LayoutParams layoutParams_Content = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			this.addView(contentView, layoutParams_Content);
			icon = (ImageView) this.findViewById(R.id.n4);
			label = (FontFitTextView) this.findViewById(R.id.n6);
			this.findViewById(R.id.n7);
			this.setOnTouchListener(new SwitchBtnTouchListener(this));
		}
	}
}
