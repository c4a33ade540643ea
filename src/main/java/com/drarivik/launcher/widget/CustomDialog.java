/*
 * Builds a dialog from an inflated layout that holds a title row, a message area and positive and
 * negative buttons, inside a ScaledDialog window sized by createLayoutParams. DialogBuilder fills
 * the package-visible message views and calls setButton or hideButton for each button. A button
 * click reaches the caller's listener through invokeButton or dismiss, and both routes end in
 * dismissWithResult, which closes the window. show() keeps the unstyled look, while
 * applyStyle(true) flattens margins and recolours text before showing.
 */
package com.drarivik.launcher.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.device.StorageUtils;

import java.lang.ref.WeakReference;

public final class CustomDialog extends ScaledDialog implements
		DialogInterface
{

	private Button negativeButton;

	private Button positiveButton;

	private LinearLayout titleContainer;

	private TextView titleView;

	private LinearLayout buttonContainer;

	private LinearLayout positiveContainer;

	private LinearLayout negativeContainer;

	FrameLayout messageContainer;

	TextView messageView;

	/**
	 * Set by applyStyle; dismiss ends the Animator tagged on positiveContainer only when this is
	 * true.
	 */
	private boolean styled = false;

	public String label;

	private boolean highlightPositive = true; 
	private Context mContext;
	public CustomDialog(Context context)
	{
		super(context);
		init();
		// init runs before this assignment, so it reads getContext(); applyStyle reads mContext
		// later.
		mContext = context;
	}

	private void init()
	{

		View alertDialog = LayoutInflater.from(getContext()).inflate(
				R.layout.az, null);

		titleContainer = (LinearLayout) alertDialog
				.findViewById(R.id.ir);
		alertDialog.findViewById(R.id.iq);
		titleView = (TextView) alertDialog.findViewById(R.id.is);

		buttonContainer = (LinearLayout) alertDialog
				.findViewById(R.id.iw);
		positiveButton = (Button) alertDialog.findViewById(R.id.j1);
		negativeButton = (Button) alertDialog.findViewById(R.id.iy);
		positiveContainer = (LinearLayout) alertDialog.findViewById(R.id.j0);
		negativeContainer = (LinearLayout) alertDialog.findViewById(R.id.ix);

		messageContainer = (FrameLayout) alertDialog.findViewById(R.id.it);
		messageView = (TextView) alertDialog.findViewById(R.id.iu);

		setContentView(alertDialog);

	}


	/**
	 * invokeButton(null, 0) closes the window without calling any click listener. After that, a
	 * styled dialog ends an Animator stored on positiveContainer under a tag keyed by that view's
	 * own id, if one is there.
	 */
	@Override
	public void dismiss()
	{
		invokeButton(null, 0);
		if (styled)
		{
			Object tag = positiveContainer.getTag(positiveContainer.getId());
            if ((tag != null) && ((tag instanceof Animator))) {
				((Animator) tag).end();
            }
		}
	}

	/**
	 * DismissingButtonListener reaches this through dismiss with a null listener.
	 */
	public final void invokeButton(OnClickListener listener, int which)
	{
		if (!styled) 
		    dismissWithResult(listener, which);
		else
		    dismissWithResult(listener, which);

	}

	@Override
	public final void setOnDismissListener(
			final OnDismissListener listener)
	{
		// b is still held strongly in this frame, so r.get() returns it. A null listener gives a
		// wrapper that ignores dismiss events.
		DismissListenerWrapper b = new DismissListenerWrapper(CustomDialog.this, listener);
        WeakReference<OnDismissListener> r = new WeakReference<OnDismissListener>(b);

		super.setOnDismissListener(r.get());
	}
	
	/**
	 * The listener runs before the window is dismissed.
	 */
	private void dismissWithResult(OnClickListener listener, int which)
    {
        if (listener != null)
            listener.onClick(CustomDialog.this, which);
        super.dismiss();
    }

	@Override
	public final void show()
	{
		// styled is reset to false, so no restyling happens before super.show().
		applyStyle(false);
	}

	public final void applyStyle(boolean styled)
	{
		this.styled = styled;

		if (this.styled)
		{
			buttonContainer.setPadding(0, 0, 0, 0);
			((ViewGroup.MarginLayoutParams) positiveContainer.getLayoutParams()).setMargins(0,
					0, 0, 0);
			((ViewGroup.MarginLayoutParams) negativeContainer.getLayoutParams()).setMargins(0,
					0, 0, 0);
			// 24 times the value from StorageUtils.getDensity; with 2.0 that is a 48 px margin on
			// each side of the message.
			int pad = (int) (24.0F * StorageUtils
					.getDensity(mContext));
			int TEXT_COLOR = Color.parseColor("#333333");
			((ViewGroup.MarginLayoutParams) messageView.getLayoutParams()).setMargins(pad, pad,
					pad, pad);
			messageView.setTextColor(TEXT_COLOR);

			if (this.highlightPositive)
			{
				negativeButton.setTextColor(TEXT_COLOR);
				positiveButton.setTextColor(Color.parseColor("#4480F7"));
				clearBackground(negativeContainer);
			} else
			{
				positiveButton.setTextColor(TEXT_COLOR);
				negativeButton.setTextColor(Color.parseColor("#4480F7"));
				clearBackground(positiveContainer);
			}
			findViewById(R.id.iz).setVisibility(View.VISIBLE);
			findViewById(R.id.iv).setVisibility(View.VISIBLE);

		}

		super.show();
	}

	private static void clearBackground(View view)
	{
		// setBackground exists from API 16 (JELLY_BEAN); older versions only have
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			view.setBackground(null);
		else
			view.setBackgroundDrawable(null);
	}

	@Override
	public FrameLayout.LayoutParams createLayoutParams()
	{
		// Width is the screen width times sizeScale from ScaledDialog, truncated: 1080 px at 0.8
		// gives 864 px. Height matches the parent.
		final int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		final int width = (int) (screenWidth * sizeScale);
		return new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void setContentView(int layoutResId)
	{
		setContentView(LayoutInflater.from(getContext()).inflate(
				layoutResId, null));
	}

	@Override
	public void setContentView(View view)
	{
		super.setContentView(view);
	}

	/**
	 * Only BUTTON_POSITIVE and BUTTON_NEGATIVE are handled; any other value leaves the layout
	 * unchanged.
	 */
	public final void hideButton(int whichButton)
	{
		switch (whichButton)
		{
		case BUTTON_POSITIVE:
			positiveContainer.setVisibility(View.GONE);
			break;
		case BUTTON_NEGATIVE:
			negativeContainer.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Positive gets a ButtonClickListener and negative a DismissingButtonListener. Both call the
	 * given listener, which may be null, and then close the dialog. Other whichButton values do
	 * nothing.
	 */
	public final void setButton(int whichButton,
			CharSequence text, OnClickListener listener)
	{
		switch (whichButton)
		{
		case BUTTON_POSITIVE:
			buttonContainer.setVisibility(View.VISIBLE);
			positiveButton.setText(text);
			positiveButton.setOnClickListener(new ButtonClickListener(this,listener, whichButton));
			break;

		case BUTTON_NEGATIVE:
			buttonContainer.setVisibility(View.VISIBLE);
			negativeButton.setText(text);
			negativeButton.setOnClickListener(new DismissingButtonListener(this,
					listener, whichButton));
			break;
		}
	}

	@Override
	public final void setTitle(CharSequence title)
	{
		titleContainer.setVisibility(View.VISIBLE);
	    titleView.setText(title);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

	}

}
