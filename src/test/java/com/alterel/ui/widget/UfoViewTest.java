/*
 * Checks that a UFOView starts its effect and reports start and then cancel to its listener. The
 * test sets the listener, the icon bounds and one package name (the test app's own) directly on
 * the fields before attaching, so the view already has them when setContentView adds it. It then
 * waits for the icon thread by name and idles the main looper for three seconds so the animation
 * can run to its end.
 */
package com.alterel.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UfoViewTest {

    @Test
    public void ufoEffectStartsAndEndsThroughItsListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<String>();
        UFOView ufo = new UFOView(activity, null);
        ufo.callback = new UFOStateListener() {
            public void onCancel() { events.add("cancel"); }
            public void onStart() { events.add("start"); }
            public void onStop() { events.add("stop"); }
        };
        ufo.iconBounds = new Rect(100, 600, 220, 720);
        ufo.packageNames.add(activity.getPackageName());
        ufo.finished = true;
        activity.setContentView(ufo, new FrameLayout.LayoutParams(480, 800));
        // Runs the main-thread work queued by attaching the view before the icon thread is looked
        // up below.
        shadowOf(Looper.getMainLooper()).idle();

        // The icons load on their own thread, then the effect starts on the main thread.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are matched by name. If the thread has already ended, nothing matches and
            // the wait is skipped; each join is bounded to ten seconds.
            if ("UFOView init Icon Thread".equals(thread.getName())) {
                thread.join(10000);
            }
        }
        // The effect plays on the main thread; when its animation ends the listener takes the view away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Exactly two events are expected, in this order; onStop is never expected here.
        assertEquals("[start, cancel]", events.toString());
    }
}
