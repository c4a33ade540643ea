/*
 * Shows the "me" tab: a ViewPager of sub-pages from MePagerAdapter, a PagerIndicator labelling
 * them, and a back button. Page changes flow both ways: clicking an indicator label moves the
 * ViewPager, while scrolling and selection in the ViewPager update the indicator. Each click or
 * selection reports page type 3 for index 0 or 4 otherwise, with op 1.
 */
package com.drarivik.launcher.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;

import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.LauncherMainActivity;
import com.drarivik.launcher.report.PageTypeEvent;
import com.drarivik.launcher.widget.PagerIndicator;
import com.drarivik.launcher.widget.PageClickListener;
import com.drarivik.screensavernew.report.ReportManager;

public class MePager extends LinearLayout implements ViewPager.OnPageChangeListener, PageClickListener {
	ViewPager viewPager;
	/**
	 * Launch source copied from the main activity. Sources 1 and 4 give the indicator two labels;
	 * any other source gives it one.
	 */
	int startFrom = -1;

	public MePager(Context context) {
		this(context, null);
	}

	public MePager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Set by MainPager after inflation and read by BackClickListener, so it is null until then.
	 */
	LauncherMainActivity activity;
	private PagerIndicator indicator;
	private ImageView backButton;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		if (getContext() instanceof LauncherMainActivity) {
			startFrom = ((LauncherMainActivity) getContext()).startFrom;
		}

		viewPager = (ViewPager) findViewById(R.id.t9);
		viewPager.setAdapter(new MePagerAdapter(this, (byte) 0));
		viewPager.addOnPageChangeListener(this);

		indicator = (PagerIndicator) findViewById(R.id.a2a);
		if (startFrom == 1 || startFrom == 4) {
			indicator.setTextData(new String[] {
					getResources().getString(R.string.my),
					getResources().getString(R.string.mi) });
		} else {
			indicator.setTextData(new String[] {
					getResources().getString(R.string.my) });
		}
		indicator.pageListener = this;
		backButton = (ImageView) findViewById(R.id.t8);
		backButton.setOnClickListener(new BackClickListener(this));
		// for disabling click under host
		setOnClickListener(null);
	}

	@Override
	public final void onPageClicked(int index) {
		if (viewPager != null) {
			viewPager.setCurrentItem(index, true);
			byte pageType = (byte) (index == 0 ? 3 : 4);
			ReportManager.getInstance().report(
					new PageTypeEvent().setPageType(pageType).setOp((byte) 1));
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int currentIndex, float offset, int offsetPixels) {
		if (indicator != null)
			indicator.updateIndicatorOffset(currentIndex, offset);
	}

	@Override
	public final void onPageSelected(int index) {
		if (indicator != null) {
			indicator.onPageSelected(index);
			byte pageType = (byte) (index == 0 ? 3 : 4);
			ReportManager.getInstance().report(
					new PageTypeEvent().setPageType(pageType).setOp((byte) 1));
		}
	}

	/**
	 * Returns 0 while no ViewPager is bound, which callers read as the first sub-page.
	 */
	public int getCurrentIndex() {
		int index = 0;
		if (viewPager != null) {
			index = viewPager.getCurrentItem();
		}
		return index;
	}

}
