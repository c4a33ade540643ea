/*
 * Robolectric tests of the HeadBtn press behaviour. showButton lays out a 200 by 100 button in an
 * activity with a listener that counts clicks, and touch feeds it synthetic motion events. Each
 * test then idles the main looper, so a click the button hands on later is delivered before the
 * count is checked. The order of steps matters: the count is read once straight after ACTION_UP
 * and again after idling.
 */
package com.alterel.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PressButtonTest {

    private static HeadBtn showButton(Activity activity, AtomicInteger clicks) {
        HeadBtn button = new HeadBtn(activity, Robolectric.buildAttributeSet().build());
        // The view is attached to the activity, but its size is fixed by the explicit measure and
        // layout below rather than by waiting for a layout pass.
        activity.setContentView(button, new FrameLayout.LayoutParams(200, 100));
        button.setOnClickListener(v -> clicks.incrementAndGet());
        button.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Bounds are now 0..200 by 0..100, which fixes what counts as inside for the coordinates
        // used in the tests.
        button.layout(0, 0, 200, 100);
        return button;
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time and the event time are both the current uptime, and the meta state is 0,
        // so each event looks fresh to the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void tapShowsTheRippleThenClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger clicks = new AtomicInteger();
        HeadBtn button = showButton(activity, clicks);

        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        touch(button, MotionEvent.ACTION_UP, 50, 50);
        // Zero here shows the click is not delivered during ACTION_UP itself but later, through
        // work on the main looper.
        assertEquals(0, clicks.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, clicks.get());

        // The next tap is taken again once the click has been handed on.
        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        touch(button, MotionEvent.ACTION_UP, 50, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The count reaches 2 only if the second tap was accepted once the first click had been
        // delivered.
        assertEquals(2, clicks.get());
    }

    @Test
    public void dragOutOfTheButtonCancelsTheClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger clicks = new AtomicInteger();
        HeadBtn button = showButton(activity, clicks);

        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        // x = 500 lies beyond the 200-pixel width, so the move leaves the button. With the UP also
        // outside, no click arrives even after two seconds of idling.
        touch(button, MotionEvent.ACTION_MOVE, 500, 50);
        touch(button, MotionEvent.ACTION_UP, 500, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, clicks.get());
    }
}
