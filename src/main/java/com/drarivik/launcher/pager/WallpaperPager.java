/*
 * Home tab page holding the wallpaper list, a header view and two back buttons. MainPager fills in
 * the host, the list, the header and the static sizes after inflation. Both back buttons call
 * onBackPressed on a live host and report page type 1 with op 8. onItemSelected takes a list's
 * scroll position, adjusts the header's translation and aligns the other registered scroll views.
 */
package com.drarivik.launcher.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.LauncherBaseActivity;
import com.drarivik.launcher.LauncherCallback;
import com.drarivik.launcher.report.PageTypeEvent;
import com.drarivik.launcher.wallpaper.WallpaperList;
import com.drarivik.screensavernew.report.ReportManager;

public class WallpaperPager extends FrameLayout implements View.OnClickListener,
		LauncherCallback, PagerItemListener {

	/**
	 * Static and set from dimension resources by MainPager, so all instances share them.
	 */
	public static int minScrollY;
	public static int headHeight = 0;
	public static int paddingTop = 0;

	LauncherBaseActivity host;
	WallpaperList wallpaperList;
	View headView;
	
	private SparseArray<View> scrollViews = new SparseArray<View>();

	public WallpaperPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.te:
			case R.id.td:
				if (host != null && !host.isFinishing()) {
					host.onBackPressed();
					ReportManager.getInstance().report(new PageTypeEvent().setPageType((byte)1).setOp((byte)8));
				}
				break;
			}
		}
	}
	
	@Override
	public final void onItemSelected(View pagerItem, int scrollY){
		// Skipped when the list is at the top and the header has no offset.
		if (scrollY != 0 || headView.getTranslationY() != 0) {
			int transY = (scrollY - paddingTop - headHeight);
			if (transY <= 0) {
				if (transY < 0) {
					transY = 0;
				}
				headView.setTranslationY(transY);
			} else {
				headView.setTranslationY(0);
			}

			if (scrollViews != null && scrollViews.size() > 0) {
				// 超出范围时夹到边界，否则沿用原始滚动值
				int s = scrollY;
				// Example with paddingTop 10, minScrollY 40 and headHeight 100: scrollY 200 gives
				// realY 190 and s 110; scrollY 30 gives realY 20 and s 50; scrollY 80 stays at 80.
				int realY = scrollY - paddingTop;
				if (realY > headHeight || realY < minScrollY) {
					if (realY > headHeight) {
						s = headHeight + paddingTop;
					} else if (realY < minScrollY) {
						s = minScrollY + paddingTop;
					}
				}
				
				for (int i = 0; i < scrollViews.size(); i++) {
					View itemView = scrollViews.valueAt(i);
					// The view that reported the scroll is skipped, so only the others follow it.
					if (itemView != pagerItem) {
						itemView.setScrollY(s);
					}
				}
			}
		}
	}

	
}
