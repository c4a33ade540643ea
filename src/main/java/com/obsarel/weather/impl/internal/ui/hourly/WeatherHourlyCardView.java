/*
 * A card that hosts an hourly chart inside a bounce scroll view and sorts touches into horizontal
 * drags and taps. After inflation, it disables the scroll view's over-scroll mode and, on the main
 * thread, swaps the scroll view's children for a new HourlyChartView. While a gesture is in
 * progress, it locks into horizontal mode once a move step is wider than it is tall, and it then
 * stops the parent from intercepting. When a gesture ends, it may report a tap, releases the
 * parent and posts a delayed scroll reset. Every event still reaches the normal dispatch
 * afterwards.
 */
package com.obsarel.weather.impl.internal.ui.hourly;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.obsarel.weather.R;
import com.obsarel.weather.card.HourlyChartView;
import com.obsarel.weather.card.HourlyClickHandler;
import com.obsarel.weather.card.ScrollToEndRunnable;
import com.obsarel.weather.card.SdkStub;
import com.obsarel.weather.card.WeatherCardData;
import com.obsarel.weather.sdk.SdkManager;

public class WeatherHourlyCardView extends LinearLayout {


    /**
     * Last recorded touch position: it is set on ACTION_DOWN and overwritten on each move until
     * the direction locks, so deltas are measured between consecutive events, not from the first
     * touch.
     */
    private float downX;
    private float downY;
    private int scrollDirection;

    public static BounceHorizontalScrollView getScrollView(WeatherHourlyCardView view) {
        return view.bounceScrollView;
    }

    public static HourlyChartView getContentView(WeatherHourlyCardView view) {
        return view.contentView;
    }

    public WeatherHourlyCardView(Context context) {
        super(context);
    }

    public WeatherHourlyCardView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public WeatherHourlyCardView(Context context, AttributeSet attrs,
                                 int defStyle) {

        super(context, attrs, defStyle);

    }

    private BounceHorizontalScrollView bounceScrollView;
    private HourlyChartView contentView;
    public WeatherCardData hourlyInfo;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // When the layout lacks this id, the lookup returns null, so no chart is created and touch
        // handling skips the scroll reset.
        bounceScrollView = (BounceHorizontalScrollView) findViewById(R.id.obsarel_weather_card_hourly_view_hourly_layout_bounce_scrollview);

        if (bounceScrollView != null) {
            bounceScrollView.setOverScrollMode(OVER_SCROLL_NEVER);
            // View hierarchy changes belong on the main thread; off it, SdkStub.release() is
            // called instead. In that case the chart below is still built but never attached.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                bounceScrollView.removeAllViews();
            } else {
                SdkStub.release();
            }
            contentView = new HourlyChartView(getContext());
            if (Looper.myLooper() == Looper.getMainLooper()) {
                bounceScrollView.addView(contentView);
            } else {
                SdkStub.release();
            }
        }

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();
        ViewParent parent = getParent();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                scrollDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a step from (100, 50) to (110, 53) gives deltaX 10 and deltaY 3, which
                // locks LR_SCROLL; a tie or a taller step leaves the direction unchanged, and the
                // next step is measured again.
                if (scrollDirection != LR_SCROLL) {
                    float deltaX = Math.abs(downX - event.getX());
                    float deltaY = Math.abs(downY - event.getY());
                    downX = event.getX();
                    downY = event.getY();
                    if (deltaX > deltaY) {
                        scrollDirection = LR_SCROLL;
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                // A tap is reported only if hourlyInfo and its sdkData are both set; otherwise the
                // gesture just ends.
                if (scrollDirection == NO_SCROLL) {
                    // a tap without horizontal scrolling
                    if (hourlyInfo != null && hourlyInfo.sdkData != null) {
                        HourlyClickHandler.handleClick();
                        SdkManager.onCardClick();
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:

                scrollDirection = 0;
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                if (bounceScrollView != null) {
                    // Posted on ACTION_UP and ACTION_CANCEL alike, 200 ms after the gesture ends,
                    // whether or not it scrolled.
                    postDelayed(resetScrollRunnable, 200L);
                }
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Built during construction with this card as its argument, and reused for every post.
     */
    private Runnable resetScrollRunnable = new ScrollToEndRunnable(
            WeatherHourlyCardView.this);

    /**
     * Values of scrollDirection; ACTION_DOWN and the end of a gesture write the literal 0, which
     * equals NO_SCROLL.
     */
    static final int LR_SCROLL = 1;
    static final int NO_SCROLL = 0;
}
