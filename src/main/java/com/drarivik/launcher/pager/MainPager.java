/*
 * Hosts a bottom navigation with three tabs (home wallpapers, themes, me) and a container that
 * holds one page per tab. onFinishInflate wires the tab views, inflates the three pages, fills
 * WallpaperPager's static sizes and builds its list. The theme page and tab are added only for
 * launch sources 1 and 4. attach stores the host and selects defaultTab; setTabIndex then calls
 * setTabState, which shows only the page matching the index, marks its icon, label and tab as
 * selected, and sends a report. onRemove releases list resources and clears cached sub-page data
 * before removing every child.
 */
package com.drarivik.launcher.pager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.LauncherBaseActivity;
import com.drarivik.launcher.LauncherMainActivity;
import com.drarivik.launcher.LauncherPage;
import com.drarivik.launcher.report.PageTypeEvent;
import com.drarivik.launcher.theme.ThemeMineList;
import com.drarivik.launcher.wallpaper.WallpaperList;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaperListLayout;
import com.drarivik.launcher.wallpaper.mine.WallpaperViewHolder;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.ss5.report.WallpaperReport;

public class MainPager extends LinearLayout implements View.OnClickListener,
		LauncherPage {

	LauncherBaseActivity host;

	private View tabHomeView;
	private View tabThemeView;
	private View tabMeView;
	private ImageView tabHomeIcon;
	private ImageView tabThemeIcon;
	private ImageView tabMeIcon;
	private TextView tabHomeLabel;
	private TextView tabThemeLabel;
	private TextView tabMeLabel;
	private FrameLayout pageContainer;
	private WallpaperPager wallpaperPager;
	private ThemePager themePager;
	private MePager mePager;
	public Handler mHandler;
	/**
	 * Tab indices here are 1 home, 2 theme and 3 me. tabIndex starts at 0, so the first
	 * setTabIndex(defaultTab) call always passes the change check.
	 */
	public int defaultTab = 1;// 默认选中第一个
	private int startFrom = -1;

	public MainPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// startFrom decides whether the theme page and tab exist. Outside a LauncherMainActivity
		// it stays -1, so both are left out.
		if (getContext() instanceof LauncherMainActivity) {
			startFrom = ((LauncherMainActivity) getContext()).startFrom;
		}

		// 三项
		tabHomeView = findViewById(R.id.sz);
		tabThemeView = findViewById(R.id.t2);
		tabMeView = findViewById(R.id.t5);
		tabHomeIcon = (ImageView) findViewById(R.id.t0);
		tabThemeIcon = (ImageView) findViewById(R.id.t3);
		tabMeIcon = (ImageView) findViewById(R.id.t6);
		tabHomeLabel = (TextView) findViewById(R.id.t1);
		tabThemeLabel = (TextView) findViewById(R.id.t4);
		tabMeLabel = (TextView) findViewById(R.id.t7);
		tabHomeView.setOnClickListener(this);
		tabThemeView.setOnClickListener(this);
		tabMeView.setOnClickListener(this);

		pageContainer = (FrameLayout) findViewById(R.id.sy);

		// HOME
		wallpaperPager = (WallpaperPager) LayoutInflater.from(getContext())
				.inflate(R.layout.df, null);
		// The home page is assembled here because its own onFinishInflate does nothing beyond the
		// superclass. Its host, the static sizes read in onItemSelected and its WallpaperList are
		// all filled in from this method.
		wallpaperPager.host = (LauncherBaseActivity) getContext();
		WallpaperPager.minScrollY = wallpaperPager.getResources()
				.getDimensionPixelSize(R.dimen.ca);
		WallpaperPager.headHeight = wallpaperPager.getResources()
				.getDimensionPixelSize(R.dimen.ca);
		WallpaperPager.paddingTop = wallpaperPager.getResources()
				.getDimensionPixelSize(R.dimen.gf);
		wallpaperPager.wallpaperList = new WallpaperList(
				wallpaperPager.getContext(), wallpaperPager.host);
		wallpaperPager.wallpaperList.scrollListener = wallpaperPager;
		wallpaperPager.wallpaperList
				.setHeadViewHeight(WallpaperPager.headHeight);
		((FrameLayout) wallpaperPager.findViewById(R.id.t9)).addView(
				wallpaperPager.wallpaperList, -1, -1);
		wallpaperPager.headView = wallpaperPager.findViewById(R.id.tf);
		wallpaperPager.findViewById(R.id.td).setOnClickListener(wallpaperPager);
		wallpaperPager.findViewById(R.id.te).setOnClickListener(wallpaperPager);
		// Pages start hidden so that setTabState can reveal one. Each page is added at index 0, so
		// later additions come first in drawing order.
		wallpaperPager.setVisibility(View.GONE);
		pageContainer.addView(wallpaperPager, 0);

		// THM
		themePager = (ThemePager) LayoutInflater.from(getContext()).inflate(
				R.layout.de, null);
		LauncherBaseActivity activity = (LauncherBaseActivity) getContext();
		if (activity instanceof LauncherBaseActivity) {
			themePager.host = activity;
		}
		themePager.setVisibility(View.GONE);
		// 主题页只在启动来源为 1 或 4 时加入
		if (startFrom == 1 || startFrom == 4) {
			pageContainer.addView(themePager, 0);
		} else {
			// Without the theme page its tab is hidden too, and setTabState keeps themePager GONE,
			// so tab 2 would show no page.
			tabThemeView.setVisibility(View.GONE);
		}

		// ME
		mePager = (MePager) LayoutInflater.from(getContext()).inflate(
				R.layout.dc, null);
		// The cast throws ClassCastException if the context is not a LauncherMainActivity.
		// MePager's back button reaches the activity through this field.
		mePager.activity = (LauncherMainActivity) getContext();
		// Unlike the other two pages, this one is not hidden here, so it stays visible until the
		// first setTabState call.
		pageContainer.addView(mePager, 0);

		// mHandler is backed by a background thread with its own looper, so work posted to it runs
		// off the UI thread.
		HandlerThread thread = new HandlerThread("");
		thread.start();
		mHandler = new Handler(thread.getLooper());
	}

	/**
	 * Does nothing when the index is unchanged. Otherwise it updates the visible page and sends a
	 * WallpaperReport. The report's source is the main activity's target type, or 100 when the
	 * host is not one. Its op mirrors tabs 1 to 3 (e.g. tab 2 gives op 2), and any other index
	 * gives op 100.
	 */
	public void setTabIndex(int tabIndex) {
		if (this.tabIndex != tabIndex) {
			this.tabIndex = tabIndex;
			setTabState(tabIndex);
			byte source = 100;
			if (host != null && host instanceof LauncherMainActivity) {
				source = ((LauncherMainActivity) host).getTargetType();
			}

			byte op;
			switch (tabIndex) {
			case 1:
				op = 1;
				break;
			case 2:
				op = 2;
				break;
			case 3:
				op = 3;
				break;
			default:
				op = 100;
				break;
			}
			new WallpaperReport().setSource(source).setOp(op).send(false);
		}
	}

	/**
	 * Each page and its icon, label and tab view follow one boolean, so an index outside 1 to 3
	 * hides every page and deselects every tab.
	 */
	public void setTabState(int tabIndex) {
		boolean theme = (tabIndex == 2), me = (tabIndex == 3), home = (tabIndex == 1);

		// theme
		if (startFrom == 1 || startFrom == 4) {
			themePager.setVisibility(theme ? View.VISIBLE : View.GONE);
			tabThemeIcon.setSelected(theme);
			tabThemeLabel.setSelected(theme);
			tabThemeView.setSelected(theme);
		} else {
			themePager.setVisibility(View.GONE);
		}

		// me
		mePager.setVisibility(me ? View.VISIBLE : View.GONE);
		tabMeIcon.setSelected(me);
		tabMeLabel.setSelected(me);
		tabMeView.setSelected(me);

		// home
		wallpaperPager.setVisibility(home ? View.VISIBLE : View.GONE);
		tabHomeIcon.setSelected(home);
		tabHomeLabel.setSelected(home);
		tabHomeView.setSelected(home);
	}

	private int tabIndex;

	@Override
	public boolean getPendingTransition() {
		return false;
	}

	@Override
	public final View getContent() {
		return this;
	}

	/**
	 * host must be set before setTabIndex, which reads it for the report source. Afterwards a
	 * page-type event for defaultTab with op 1 is reported.
	 */
	@Override
	public final void attach(LauncherBaseActivity mActivity) {
		this.host = mActivity;
		setTabIndex(defaultTab);
		ReportManager.getInstance().report(
				new PageTypeEvent().setPageType((byte) defaultTab).setOp(
						(byte) 1));
	}

	@Override
	public final void onShow() {
	}

	/**
	 * Returns the page type used in reports: 1 home and 2 theme. For the me tab it gives 3 on the
	 * first sub-page and 4 on any other, matching BackClickListener and MePager.
	 */
	public byte getCurrentPageIndex() {
		byte indexType = (byte) tabIndex;
		if (tabIndex == 3) {
			if (mePager != null) {
				if (0 == mePager.getCurrentIndex()) {
					indexType = 3;
				} else {
					indexType = 4;
				}
			}
		}
		return indexType;
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final void onActivityPause() {
	}

	/**
	 * Teardown runs in this order: release the home list, empty the me pager's cached sub-page
	 * views, then detach all children.
	 */
	@Override
	public final void onRemove() {
		// 清理WallpaperPager
		if (wallpaperPager != null) {
			wallpaperPager.wallpaperList.release();
		}

		// 清理MePager
		if (mePager != null) {
			if (mePager.viewPager != null) {// 这里清理运行时页面上所有的资源，viewCache是SparseArray<View>
				SparseArray<View> viewCache = ((MePagerAdapter) mePager.viewPager.getAdapter()).viewCache;
				if (viewCache != null) {
					// Each cached view is cleared according to its type. Wallpaper list layouts
					// lose their child views, image drawables and backgrounds, collections and
					// chosen wallpapers. Theme lists lose their rows (with the adapter notified),
					// cell holders and load callback.
					for (int i = 0; i < viewCache.size(); i++) {
						View v = viewCache.get(i);

						if (v instanceof LocalWallpaperListLayout) {
							LocalWallpaperListLayout wl = (LocalWallpaperListLayout) v;
							// 先清理Container
							wl.removeAllViews();

							// 清理holders
							if (wl.holders != null) {
								for (WallpaperViewHolder h : wl.holders) {
									if (h.leftImage != null) {
										h.leftImage.setBackground(null);
										h.leftImage.setImageDrawable(null);
									}
									h.rightImage.setBackground(null);
									h.rightImage.setImageDrawable(null);
								}
								wl.holders.clear();
							}

							// 清理pairs
							if (wl.pairs != null) {
								wl.pairs.clear();
							}

							// 清理allWallpapers
							if (wl.allWallpapers != null) {
								wl.allWallpapers.clear();
							}

							// 清理wallpapers
							if (wl.wallpapers != null) {
								wl.wallpapers.clear();
							}

							wl.defaultWallpaper = null;
							wl.customWallpaper = null;
							wl.cachedWallpaper = null;

						} else if (v instanceof ThemeMineList) {
							ThemeMineList tl = (ThemeMineList) v;
							// 清理adapter
							if (tl.adapter != null) {
								if (tl.rows != null) {
									tl.rows.clear();
									tl.adapter.notifyDataSetChanged();
								}
							}
							if (tl.cellHolders != null) {
								tl.cellHolders.clear();
							}
							if (tl.loadCallback != null) {
								tl.loadCallback = null;
							}
						}
					}
				}
			}
		}

		removeAllViews();
	}

	/**
	 * Back on this page finishes the activity and reports the back press as consumed.
	 */
	@Override
	public final boolean consumeBack() {
		host.finish();
		return true;
	}

	@Override
	public void onClick(View view) {
		// source is the tab that was active before the click, captured before setTabIndex changes
		// tabIndex. The ops are 3, 4 and 5 for home, theme and me, and 0 for any other view.
		byte source = (byte) tabIndex;
		byte op;
		if (view.getId() == R.id.sz) {
			setTabIndex(1);
			op = 3;
		} else if (view.getId() == R.id.t2) {
			setTabIndex(2);
			op = 4;
		} else if (view.getId() == R.id.t5) {
			setTabIndex(3);
			op = 5;
		} else {
			op = 0;
		}
		ReportManager.getInstance().report(
				new PageTypeEvent().setPageType(source).setOp(op));
	}
}
