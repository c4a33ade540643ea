/*
 * Preview page of the lock-screen layout. On inflation it fills in the time (24- or 12-hour per
 * the system setting) and a localized date, and its click area triggers BackClickListener2.
 * setStartFrom must be called before onShow. For launch sources 1 and 4, onShow fills the charging
 * card with fixed sample values and starts its progress animation; onHide resets the card and
 * onRemove releases it. Other sources hide that card and widen the description area.
 * setBackgroundImage swaps in a wallpaper and reveals the overlay.
 */
package com.drarivik.launcher.pager;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.LauncherBaseActivity;
import com.drarivik.launcher.LauncherPage;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavernew3.feed.widget.ChargeTimeView;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PreviewPager extends FrameLayout implements LauncherPage {
	private Context mContext;

	public PreviewPager(Context context) {
		super(context);
		mContext = context;
	}

	public PreviewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public PreviewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	@TargetApi(Build.VERSION_CODES.M)
	public PreviewPager(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		mContext = context;
	}

	/**
	 * Stays -1 until setStartFrom is called, which sends every startFrom check below down the
	 * non-charging path.
	 */
	private int startFrom = -1;
	private ViewGroup clickArea;
	private ImageView backgroundImage;
	private ImageView overlayImage;
	private TextView timeText;
	private TextView dateText;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		clickArea = (ViewGroup) findViewById(R.id.ld);
		backgroundImage = (ImageView) findViewById(R.id.t_);
		overlayImage = (ImageView) findViewById(R.id.ta);
		// The overlay stays hidden until setBackgroundImage supplies a background.
		overlayImage.setVisibility(View.GONE);
		timeText = (TextView) findViewById(R.id.lk);
		dateText = (TextView) findViewById(R.id.tb);

		if (null != timeText && mContext != null) {
			SimpleDateFormat sdf;
			// The "hh" pattern gives 12-hour values with no AM/PM marker, so 14:05 shows as 02:05.
			if (DateFormat.is24HourFormat(mContext)) {
				 sdf = new SimpleDateFormat("HH:mm");
			} else {
				sdf = new SimpleDateFormat("hh:mm");
			}
			String cur_time = sdf.format(new Date());
			timeText.setText(cur_time);
		}

		if(dateText != null && mContext != null){
			// getBestDateTimePattern exists from API 18 and orders weekday, full month name and
			// day for the default locale. Older releases use the fixed order: weekday, abbreviated
			// month, day.
			if (android.os.Build.VERSION.SDK_INT >= 18) {
				CharSequence cs = DateFormat.format(DateFormat.getBestDateTimePattern(
						Locale.getDefault(), "EEEMMMMd"), Calendar.getInstance().getTime());
				dateText.setText(cs);
			}else{
				String cur_date = new SimpleDateFormat("EEE, MMM d").format(Calendar.getInstance().getTime());
				dateText.setText(cur_date);
			}
		}

		clickArea.setOnClickListener(new BackClickListener2(this));
	}

	LauncherBaseActivity host;
	ChargeTimeView chargeView;

	@Override
	public boolean getPendingTransition() {
		return false;
	}

	@Override
	public final View getContent() {
		return this;
	}

	@Override
	public final void attach(LauncherBaseActivity mActivity) {
		this.host = mActivity;
	}

	private TextView batteryText;

	@Override
	public final void onShow() {
		if (startFrom == 1 || startFrom == 4) {
			batteryText = (TextView) findViewById(R.id.n1);
			chargeView = (ChargeTimeView) findViewById(R.id.n3);
			// Sample charging state: a 60-minute maximum (formatted from 3600 seconds), the bar at
			// 30, and a fixed "50%" label. Only the remaining time comes from the shared cache.
			int max = 60;
			int progress = 30;
			int timeLeftSec = ScreenSaverSharedCache.getChargeCardTime1();
			String minStr = ScreenSaverUtils.formatDuration(timeLeftSec);
			String maxStr = ScreenSaverUtils.formatDuration(max * 60);
			chargeView.setTexts(minStr, maxStr, false);
			chargeView.setProgress(progress, false);
			String currentPercentStr = "50%";
			String percentStr = mContext.getString(R.string.hk, currentPercentStr);
			batteryText.setText(percentStr);

			findViewById(R.id.lr).setVisibility(View.VISIBLE);

			chargeView.startProgressAnimation(new PreviewFeedListener(this));
		} else {
			// The cast requires the description area's parent to be a LinearLayout. Weight 60
			// enlarges its share of the parent's space now that the card is hidden.
			RelativeLayout describe = (RelativeLayout) findViewById(R.id.li);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) describe.getLayoutParams();
			params.weight = 60;
			describe.setLayoutParams(params);

			findViewById(R.id.lr).setVisibility(View.GONE);

		}
	}

	@Override
	public final void onHide() {
		if (startFrom == 1 || startFrom == 4) {
			if (chargeView != null) {
				chargeView.reset();
			}
		}
	}

	@Override
	public final void onRemove() {
		if ((startFrom == 1 || startFrom == 4)
				&& chargeView != null) {
			chargeView.release();
		}
		// host is cleared so the page keeps no reference to the activity after removal.
		host = null;
	}

	@Override
	public final boolean consumeBack() {
		return false;
	}

	@Override
	public final void onActivityPause() {
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public final void setBackgroundImage(Drawable drawable) {
		// Below API 16 the call is ignored; otherwise the new drawable is set and the overlay
		// becomes visible with it.
		if (null != backgroundImage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			backgroundImage.setImageDrawable(drawable);
			overlayImage.setVisibility(View.VISIBLE);
		}
	}

	public void setStartFrom(int start) {
		startFrom = start;
	}
}
