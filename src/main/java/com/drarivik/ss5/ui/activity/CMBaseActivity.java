/*
 * A base activity that lets content draw under a transparent or translucent status bar and then
 * fills the bar area, driven by the resource id from getStatusBarColor. onCreate makes the status
 * bar transparent on API 21 and up, or translucent on API 19 and 20. For a non-negative id,
 * onCreate also adds a tagged strip the height of the status bar to the decor view.
 * setContentView(int) completes the setup: for a negative id it pushes the content down through
 * top padding, and otherwise it marks the first content child as fitting system windows.
 * Subclasses choose between the two by overriding getStatusBarColor.
 */
package com.drarivik.ss5.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alterel.base.util.statusbar.StatusBarColorProvider;
import com.alterel.base.util.statusbar.StatusBarUtils;
import com.alterel.base.util.ui.TextUnitConverter;
import com.alterel.theme.lockscreen.chargemaster.R;

public class CMBaseActivity extends FragmentActivity implements StatusBarColorProvider {
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if ((this instanceof Activity) && StatusBarUtils.isTranslucentSupported()) {
            Activity activity = (Activity) this;
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(1280);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0);
            } else if (Build.VERSION.SDK_INT >= 19) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            if (getStatusBarColor() >= 0) {
                // Colored view placed behind the translucent status bar
                ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
                View findViewWithTag = viewGroup.findViewWithTag(
                        Integer.valueOf(com.drarivik.commonlibrary.R.id.cm_translucent_status_bar_id));
                // An existing strip found by its tag is recolored instead of adding a second one.
                if (findViewWithTag != null) {
                    findViewWithTag.setBackgroundResource(getStatusBarColor());
                } else {
                    int statusBarColor = getStatusBarColor();
                    View view = null;
                    if (statusBarColor >= 0) {
                        // A zero id is swapped for a fixed color resource id, since
                        // setBackgroundResource(0) would remove the background instead of setting
                        // one.
                        if (statusBarColor == 0) {
                            statusBarColor = 17170445;
                        }
                        view = new View(activity);
                        view.setBackgroundResource(statusBarColor);
                    }
                    if (view != null) {
                        view.setTag(Integer.valueOf(com.drarivik.commonlibrary.R.id.cm_translucent_status_bar_id));
                        // Width -1 is MATCH_PARENT, so the strip spans the screen; its height
                        // comes from TextUnitConverter.
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1,
                                TextUnitConverter.getStatusBarHeight());
                        viewGroup.addView(view, layoutParams);
                    }
                }
            }
        }
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if ((this instanceof Activity) && StatusBarUtils.isTranslucentSupported()) {
            Activity activity = (Activity) this;
            if (getStatusBarColor() < 0) {
                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                if (viewGroup != null) {
                    // Example: content top padding 0 and a 24 px status bar give a top padding of
                    // 24.
                    int paddingTop = viewGroup.getPaddingTop() + TextUnitConverter.getStatusBarHeight();
                    int paddingBottom = viewGroup.getPaddingBottom();
                    viewGroup.setPadding(viewGroup.getPaddingLeft(), paddingTop,
                            viewGroup.getPaddingRight(), paddingBottom);
                }
            } else {
                View childAt = ((ViewGroup) activity
                        .findViewById(android.R.id.content)).getChildAt(0);
                if (childAt != null) {
                    childAt.setFitsSystemWindows(true);
                }
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns R.color.ud, a non-negative id, so by default the strip is drawn and the content is
     * not padded.
     */
    public int getStatusBarColor() {
        return R.color.ud;
    }
}
