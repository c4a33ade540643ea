/*
 * A FrameLayout that inflates a two-column layout, with a top and a bottom text in each column,
 * and can reposition those texts against outside anchor views. init adds the inflated layout as
 * its only child and caches the two containers and four texts. alignToAnchors must run after
 * layout, since it reads measured heights and widths.
 */
package com.drarivik.screensavernew.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;

public class WeatherWidget extends FrameLayout {

    private ViewGroup leftContainer;
    private ViewGroup rightContainer;
    private TextView leftTopText;
    private TextView rightTopText;
    private TextView leftBottomText;
    private TextView rightBottomText;

    public WeatherWidget(Context context) {
        super(context);
        init();
    }

    public WeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View rootView = inflate(getContext(), R.layout.fb, null);
        // The child is wrap_content wide and fills this view's height.
        addView(rootView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        leftContainer = (ViewGroup) rootView.findViewById(R.id.zm);
        rightContainer = (ViewGroup) rootView.findViewById(R.id.zp);
        leftTopText = (TextView) rootView.findViewById(R.id.zn);
        rightTopText = (TextView) rootView.findViewById(R.id.zo);
        leftBottomText = (TextView) rootView.findViewById(R.id.zq);
        rightBottomText = (TextView) rootView.findViewById(R.id.zr);

    }

    // Centers the texts vertically on the given anchors and horizontally in their containers.
    public final void alignToAnchors(View anchor1, View anchor2) {
        if (anchor1 != null) {
            // Halves use integer division: an anchor at y 100 with height 51 centers at 125, so a
            // text of height 20 lands at y 115.
            float centerY = anchor1.getY() + (anchor1.getMeasuredHeight() / 2);
            leftTopText.setY(centerY - (leftTopText.getMeasuredHeight() / 2));
            leftBottomText.setY(centerY - (leftBottomText.getMeasuredHeight() / 2));
        }

        if (anchor2 != null) {
            float centerY = anchor2.getY() + (anchor2.getMeasuredHeight() / 2);
            rightTopText.setY(centerY - (rightTopText.getMeasuredHeight() / 2));
            rightBottomText.setY(centerY - (rightBottomText.getMeasuredHeight() / 2));
        }

        // Only the left texts move horizontally, each centered against a container width and
        // shifted by 3 dp. leftTopText uses leftContainer and leftBottomText uses rightContainer;
        // the right texts keep their x.
        leftTopText.setX(((leftContainer.getWidth() - leftTopText.getWidth()) / 2.0F) + DisplayUtils.dpToPx(3.0F));
        leftBottomText.setX(((rightContainer.getWidth() - leftBottomText.getWidth()) / 2.0F) + DisplayUtils.dpToPx(3.0F));
    }

}
