/*
 * FrameLayout for the lottery entrance whose constructors pass straight to FrameLayout; once
 * inflation finishes it looks up the iv_bottom, iv_pointer and iv_gifview children by id.
 */
package com.cmcm.lotterysdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.drarivik.commonlibrary.R;

/**
 * Description: 抽奖入口页面
 */
public class LotteryEnterView extends FrameLayout {
    public LotteryEnterView(Context context) {
        super(context);
    }

    public LotteryEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LotteryEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // The superclass call runs first so the inflated children are attached before they are
        // looked up.
        super.onFinishInflate();
        findViewById(R.id.iv_bottom);
        findViewById(R.id.iv_pointer);
        findViewById(R.id.iv_gifview);
    }
}
