/*
 * A ViewPager that can be locked so it swallows touches without paging, and that tracks whether
 * the current touch is still a press or has become a drag. A press starts on ACTION_DOWN and ends
 * once the finger moves beyond the scaled touch slop from the down point, or lifts. While dragging
 * is enabled, every event still goes on to ViewPager's own handling.
 */
package com.drarivik.launcher.wallpaper;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class TabViewPager extends ViewPager {
	// 下滑长度超过此值则终止
	private ViewConfiguration viewConfiguration;
	// 存储按下地点的位置
	private PointF downPoint = new PointF();
	// 存储移动地点的位置
	private PointF movePoint = new PointF();
	// 是否是在按着
	private boolean isPressing = false;
	private boolean canDrag = true;
	WallpaperMarker touchListener;

	public TabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewConfiguration = ViewConfiguration.get(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true consumes the event, so ViewPager never sees it and no page change can
		// start.
		if (!canDrag) {
			return true;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			long downTime = System.currentTimeMillis();
			downPoint.set(ev.getX(), ev.getY());
			isPressing = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isPressing)
				break;
			movePoint.set(ev.getX(), ev.getY());
			float dx = downPoint.x - movePoint.x;
			float dy = downPoint.y - movePoint.y;
			// Straight-line distance from the down point. For example, dx 3 and dy 4 give 5, which
			// counts as a drag only if the slop is under 5 pixels.
			float dist = (float) Math.sqrt(dy * dy + dx * dx);
			if (dist > viewConfiguration.getScaledTouchSlop()) {// 判定为滑动
				isPressing = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isPressing) {
				System.currentTimeMillis();
				ViewConfiguration.getLongPressTimeout();
				isPressing = false;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Takes effect from the next touch event, including in the middle of a gesture.
	 */
	public void setCanDrage(boolean canDrage) {
		this.canDrag = canDrage;
	}
}
