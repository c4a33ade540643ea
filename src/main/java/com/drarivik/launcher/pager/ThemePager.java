/*
 * Theme tab page. On inflation it sets the shared header height and minimum scroll from one
 * dimension and initializes ThemeDataManager. It then adds a ThemeHotList that fills the list
 * container, with this pager as its scroll listener. Both header buttons act as back: if the host
 * is set and not finishing, they call onBackPressed and report page type 2 with op 8. Selection
 * callbacks are ignored.
 */
package com.drarivik.launcher.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.LauncherBaseActivity;
import com.drarivik.launcher.LauncherCallback;
import com.drarivik.launcher.report.PageTypeEvent;
import com.drarivik.launcher.theme.ThemeDataManager;
import com.drarivik.launcher.theme.ui.ThemeHotList;
import com.drarivik.screensavernew.report.ReportManager;

public class ThemePager extends FrameLayout implements View.OnClickListener,
        LauncherCallback, PagerItemListener {

    /**
     * Assigned by MainPager only when its context is a LauncherBaseActivity; clicks do nothing
     * while it is null.
     */
    LauncherBaseActivity host;
    public static int minScrollY;
    private static int headHeight;
    private ThemeHotList themeHotList;

    public ThemePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both fields are static, so every instance writes the same shared values.
        headHeight = minScrollY = getResources().getDimensionPixelSize(
                R.dimen.ca);

        ThemeDataManager.init();

        findViewById(R.id.td).setOnClickListener(this);
        findViewById(R.id.te).setOnClickListener(this);

        themeHotList = new ThemeHotList(getContext(),
                (LauncherBaseActivity) getContext(), this);
        themeHotList.scrollListener = this;
        themeHotList.setHeadViewHeight(headHeight);
        ((FrameLayout) findViewById(R.id.t9)).addView(themeHotList, -1, -1);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
            case R.id.te:
            case R.id.td:
                if (host != null && !host.isFinishing()) {
                    host.onBackPressed();
                    ReportManager.getInstance().report(
                            new PageTypeEvent().setPageType((byte) 2).setOp(
                                    (byte) 8));
                }
                break;
            }
        }
    }

    @Override
    public final void onItemSelected(View pagerItem, int scrollY) {

    }
}
