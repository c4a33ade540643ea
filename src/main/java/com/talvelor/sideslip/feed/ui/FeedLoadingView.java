/*
 * Vertical LinearLayout that centers its content and inflates its loading layout into itself. Both
 * constructors take attributes, so it can only be created with an AttributeSet, as when inflated
 * from XML.
 */
package com.talvelor.sideslip.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.alterel.theme.lockscreen.chargemaster.R;

public class FeedLoadingView extends LinearLayout {

    public FeedLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ft, this);
    }
}
