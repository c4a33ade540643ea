/*
 * Warning card that inflates its layout and wires a click listener. It gives its icon a colored
 * background with two rounded corners, taking both the color and the icon from
 * ColorPalette.pickColors().
 */
package com.talvelor.sideslip.sideslipwidget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;

public class SideFeedWarnCard extends LinearLayout {
    private GradientDrawable cardBackground;
    private ImageView iconView;

    public SideFeedWarnCard(Context context) {
        super(context);
        init(context);
    }

    public SideFeedWarnCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public SideFeedWarnCard(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.eo, this);
        this.iconView = (ImageView) findViewById(R.id.xy);
        findViewById(R.id.xz);
        findViewById(R.id.y0);
        findViewById(R.id.y1).setOnClickListener(new WarnCardClickListener(this));
        try {
            // The drawable setup and the styling each sit in a try with an empty catch, so a
            // failure leaves the icon unstyled rather than failing construction.
            if (this.cardBackground == null) {
                float dpToPx = (float) DisplayUtils.dpToPx(2.0f);
                this.cardBackground = new GradientDrawable();
                // Radii come in x/y pairs per corner in the order top-left, top-right,
                // bottom-right, bottom-left, so only the top-left and bottom-left corners are
                // rounded by 2dp.
                this.cardBackground.setCornerRadii(new float[]{dpToPx, dpToPx, 0.0f, 0.0f, 0.0f, 0.0f, dpToPx, dpToPx});
            }
        } catch (Exception e) {
        }
        // If the block above failed, cardBackground is still null and setColor throws, and this
        // catch absorbs it.
        try {
            // First entry is the background color, second the icon resource
            int[] colorAndIcon = ColorPalette.pickColors();
            this.cardBackground.setColor(colorAndIcon[0]);
            // setBackground exists from API 16 up; older versions fall back to the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.iconView.setBackground(this.cardBackground);
            } else {
                this.iconView.setBackgroundDrawable(this.cardBackground);
            }
            this.iconView.setImageResource(colorAndIcon[1]);
        } catch (Exception e) {
        }
    }

    public int getShowWawnCard() {
        return 0;
    }
}
