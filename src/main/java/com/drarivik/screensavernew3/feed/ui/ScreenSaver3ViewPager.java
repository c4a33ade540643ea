/*
 * A ViewPager whose swiping can be switched off and which declines to intercept a gesture that
 * starts inside a vertical band of the screen supplied by touchRegionProvider.
 * IllegalArgumentException and IllegalStateException from ViewPager's touch handling, and any
 * RuntimeException from its layout and measure, are caught here instead of propagating.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talvelor.sideslip.SideSlipManager;

public class ScreenSaver3ViewPager extends ViewPager {

	private PointF downPoint = new PointF();
	private boolean enabled = true;

	public ScreenSaver3ViewPager(Context context) {
		super(context);
	}

	public ScreenSaver3ViewPager(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

    /**
     * Supplies the band as [top, bottom] in raw screen Y. A null result or fewer than two values
     * turns the band check off.
     */
    public IntArrayProvider touchRegionProvider;

	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enabled) {

            // Only the down event is tested, against raw screen coordinates. For example, offsets
            // {300, 900} and a down at y 500 return false without passing the event to ViewPager;
            // y 300 or 900 itself lies outside the strict range.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downPoint.set(ev.getRawX(), ev.getRawY());
                boolean touchRegionValid = false;
                if (touchRegionProvider != null) {
                    int[] regionPoints = touchRegionProvider.getOffsets();
                    if (regionPoints != null && regionPoints.length >= 2) {
                        if (downPoint.y > regionPoints[0] && downPoint.y < regionPoints[1]) {
                            touchRegionValid = true;
                        }
                    }
                }
                if (touchRegionValid) {
                    return false;
                }
            }
		    try {
			    return super.onInterceptTouchEvent(ev);
		    } catch (IllegalArgumentException e) {
			    e.printStackTrace();
		    } catch (IllegalStateException e) {
			    e.printStackTrace();
		    }
	    }

		// Reached when the pager is disabled or an exception was caught; the event is not
		// intercepted.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If not enabled, do nothing.
		try {
			// While disabled this returns false, so the pager consumes no touches.
			if (enabled) {
				return super.onTouchEvent(ev);
			}
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Whether the ViewPager is enabled or not
	 *
	 * @param enabled True if enabled, False otherwise.
	 */
	public void setViewPagerSwipeEnabled(boolean enabled) {
		// Read on each touch event, so the change takes effect with the next event.
		this.enabled = enabled;
	}


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (RuntimeException e) {
            SideSlipManager.getInstance();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (RuntimeException e) {
            SideSlipManager.getInstance();
        }
    }
}
