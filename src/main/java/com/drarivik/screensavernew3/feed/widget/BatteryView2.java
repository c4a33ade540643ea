/*
 * Shows battery state with three bars and an icon, inflated from a layout into this
 * RelativeLayout. setBatteryLevel and setStatus store their value and call updateBars. updateBars
 * turns the level into one total height and splits it between the two outer bars and the center
 * level bar according to the status. It then recolors the bars and shows the icon only while the
 * status is 1.
 */
package com.drarivik.screensavernew3.feed.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;

public class BatteryView2 extends RelativeLayout {
    private View outerBarLeft;
    private View levelBar;
    private View outerBarRight;
    private ImageView icon;

    private int mStatus;
    private int maxBarHeight = DisplayUtils.dpToPx(27);
    private int minBarHeight = DisplayUtils.dpToPx(2);
    private int levelSplit = DisplayUtils.dpToPx(8);
    private int batteryLevel = 0;

    public BatteryView2(Context context) {
        super(context);
        init();
    }

    public BatteryView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        batteryLevel = 0;
        mStatus = 1;
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.f4, this);
        icon = (ImageView) rootView.findViewById(R.id.za);
        outerBarLeft = rootView.findViewById(R.id.z9);
        levelBar = rootView.findViewById(R.id.z8);
        outerBarRight = rootView.findViewById(R.id.z_);
    }

    private void updateBars() {
        // The total height scales the level onto maxBarHeight with a floor of minBarHeight; at
        // density 1, level 50 gives round(13.5) = 14.
        int lv0Height = Math.round(maxBarHeight * batteryLevel / 100F);
        lv0Height = Math.max(lv0Height, minBarHeight);

        int color;
        int lv1Height = 0;
        int lv2Height = 0;

        // For example, 14 exceeds levelSplit 8, so the outer bars get 8 and the level bar 6; level
        // 20 gives 5, all of it in the outer bars; level 100 puts all 27 in the level bar.
        if (mStatus == 1) {
            // While charging, the outer bars fill up to levelSplit first, the rest goes to the level bar
            if (batteryLevel >= 100) {
                lv2Height = lv0Height;
            } else if (lv0Height > levelSplit) {
                lv1Height = levelSplit;
                lv2Height = lv0Height - levelSplit;
            } else {
                lv1Height = lv0Height;
            }
            color = Color.parseColor("#FF7ED614");
        } else {
            // When not charging, the whole height goes to the level bar, which is drawn in the
            // second color below 20 percent.
            if (batteryLevel < 20) {
                lv2Height = lv0Height;
                color = Color.parseColor("#FFFF5748");
            } else {
                lv2Height = lv0Height;
                color = Color.parseColor("#FF7ED614");
            }
        }

        LayoutParams lp = (LayoutParams) outerBarLeft.getLayoutParams();
        lp.height = lv1Height;
        outerBarLeft.setLayoutParams(lp);

        lp = (LayoutParams) levelBar.getLayoutParams();
        lp.height = lv2Height;
        levelBar.setLayoutParams(lp);

        lp = (LayoutParams) outerBarRight.getLayoutParams();
        lp.height = lv1Height;
        outerBarRight.setLayoutParams(lp);

        // Only the right outer bar and the level bar take the computed color.
        outerBarRight.setBackgroundColor(color);
        levelBar.setBackgroundColor(color);

        if (mStatus == 1) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }

        invalidate();
    }

    public void setStatus(int status) {
        mStatus = status;
        updateBars();
    }

    public final void setBatteryLevel(int level) {
        // Negative or unchanged levels are skipped; since batteryLevel starts at 0, an initial
        // level of 0 leaves the bars as laid out until setStatus runs.
        if (level < 0 || batteryLevel == level) {
            return;
        }
        batteryLevel = level;
        updateBars();
    }
}
