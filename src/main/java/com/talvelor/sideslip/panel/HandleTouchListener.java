/*
 * Interprets touches on the side handle as one of three gestures decided on release. A quick tap
 * triggers the push or alert action, a horizontal swipe is passed to the SlideCallback, and
 * anything else stores the release y in ScreenSaverPrefs. Once a move is classified as vertical or
 * horizontal, the other kind is locked out until ACTION_UP clears both flags. Every release snaps
 * the handle back to x = 0.
 */
package com.talvelor.sideslip.panel;

import android.view.MotionEvent;
import android.view.View;

import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.talvelor.push.WeatherPushHelper;

final class HandleTouchListener implements View.OnTouchListener {
    private long pressTime;
    private SlideHandleWindow window;
    private boolean horizontalSwipe;
    private boolean verticalSwipe;
    private int startY;
    private int downX;
    private int downY;

    HandleTouchListener(SlideHandleWindow homeWindow) {
        downX = 0;
        downY = 0;
        startY = 0;
        window = homeWindow;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        StringBuilder sb = new StringBuilder("-----event : ").append(event.getAction()).append(", \ny = ").append(y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                startY = window.layoutParams.y;
                pressTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a release within 500 ms that moved less than defaultTouchSlop (2 dp) on
                // both axes. It sends the weather push if a push message is showing, otherwise
                // notifies alert type 1, and then calls onTap.
                if (System.currentTimeMillis() - pressTime < 500
                        && Math.abs(x - downX) < SlideHandleWindow.defaultTouchSlop
                        && Math.abs(y - downY) < SlideHandleWindow.defaultTouchSlop) {
                    // onTap操作
                    // 点击天气推送
                    SlideHandleWindow window = this.window;
                    if (window.handleView.isPushMessageShowing()) {
                        WeatherPushHelper.sendWeatherPush();
					} else {
						window.handleView.notifyAlertType((byte) 1);
                    }
                    if (window.listener != null) {
                        window.listener.onTap();
                    }
				} else if (horizontalSwipe) {
					// 横向滑动结束
					if (window.listener != null && window.listener.onSlide(downX - x, true)) {
						window.handleView.notifyAlertType((byte) 2);
                    }
                } else {
                    // 保存拉手位置
                    ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(window.mContext);
                    int height = DisplayUtils.getScreenHeight();
                    y = y < 0 ? 0 : y;
                    prefs.putInt("side_slip_handle_position.79653", y <= height ? y : height);
                }

                horizontalSwipe = false;
				verticalSwipe = false;
				window.resetHandlePosition();
                break;
            case MotionEvent.ACTION_MOVE: // 滑动
                int absDX = Math.abs(x - downX);
                int absDY = Math.abs(y - downY);
				// Vertical: the window keeps the finger's offset from the DOWN point, y + startY −
				// downY. For example, a window at 500 pressed at 520 with the finger now at 700
				// moves to 680. Moves apply only while the finger is between 10 % and 90 % of the
				// screen height.
				if (absDY > absDX && absDY > window.scaledTouchSlop
						&& !horizontalSwipe) {
                    verticalSwipe = true;
					if (y > DisplayUtils.getScreenHeight() * 0.1f
							&& y < DisplayUtils.getScreenHeight() * 0.9f) {
                        window.layoutParams.y = y + startY - downY;
                        window.update();
                    }
				} else if (absDX > absDY && absDX > window.scaledTouchSlop
                        && !verticalSwipe) {
				    // horizontalSwipe is set even without a callback, but the handle follows the
				    // finger and reports the ongoing slide only when a SlideCallback is present.
				    horizontalSwipe = true;
				    if (window.listener != null) {
				        window.moveHandleX(downX - x);
				        window.listener.onSlide(downX - x, false);
				    }
				}
                break;
        }
        // Always returns true, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
