/*
 * Full-screen page that shows a theme's preview images in a ViewPager backed by LargeImageAdapter.
 * ThemeDetail fills one image source, sets imageCount and the mode flags, then pushes the page.
 * onShow and onHide switch the window's fullscreen flags and this view's visibility through
 * setFullScreen, which uses the container given to attach.
 */
package com.drarivik.launcher.theme;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.drarivik.launcher.LauncherBaseActivity;
import com.drarivik.launcher.LauncherPage;

import java.util.ArrayList;
import java.util.List;

public class ThemeLargerImageDetail extends FrameLayout implements View.OnClickListener, LauncherPage {
    ViewPager pager;
    /**
     * ThemeDetail fills only one of these lists per page, according to diyMode and localMode, and
     * sets imageCount to that list's size.
     */
    List<String> netUrls = new ArrayList<String>();
    List<Integer> imageIds = new ArrayList<Integer>();
    List<String> diyUrls = new ArrayList<String>();
    String mPackageName;
    LargeImageAdapter pagerAdapter;
    public int imageCount = 0;
    public List<ThemeImageView> imageViews = new ArrayList<ThemeImageView>();
    boolean localMode;
    boolean diyMode;

    private LauncherBaseActivity container;

    public ThemeLargerImageDetail(Context context) {
        super(context);
        pager = new ViewPager(getContext());
        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
        pagerAdapter = new LargeImageAdapter(this);
        pager.setBackgroundColor(Color.WHITE);

        pager.setAdapter(pagerAdapter);

        addView(pager, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean getPendingTransition() {
        return false;
    }

    @Override
    public final View getContent() {
        return this;
    }

    @Override
    public final void attach(final LauncherBaseActivity container) {
        this.container = container;
    }


    @Override
    public final void onShow() {
        setFullScreen(true);
    }

    @Override
    public final void onHide() {
        setFullScreen(false);
    }

    @Override
    public final void onActivityPause() {
    }

    @Override
    public final void onRemove() {
    }

    @Override
    public final boolean consumeBack() {
        return false;
    }

    /**
     * Needs attach to have run first, because it changes the container's window flags. When shown,
     * it sets FLAG_FULLSCREEN and clears FLAG_FORCE_NOT_FULLSCREEN; when hidden, it hides the page
     * and pager and adds FLAG_FORCE_NOT_FULLSCREEN.
     */
    public void setFullScreen(boolean fullScreen) {
        if (!fullScreen) {
            this.setVisibility(View.GONE);
            if (pager != null) {
                pager.setVisibility(View.GONE);
            }
            container.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else{
            this.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);
            container.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            container.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    @Override
    public void onClick(View v) {
        this.container.onBackPressed();
    }
}
