/*
 * A newly built SideFeedEnableControlWindowCard starts visible, and the local broadcast
 * action_side_slip_enabled hides it.
 */
package com.talvelor.sideslip.sideslipwidget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The side feed's enable tip card. */
@RunWith(RobolectricTestRunner.class)
public class SideFeedEnableControlWindowCardTest {

    @Test
    public void enablingTheSidePanelHidesTheCard() {
        Context context = RuntimeEnvironment.getApplication();
        SideFeedEnableControlWindowCard card = new SideFeedEnableControlWindowCard(context);
        assertEquals(View.VISIBLE, card.getVisibility());

        // LocalBroadcastManager delivers through a main-thread handler, so the looper must be
        // idled before the visibility changes.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_side_slip_enabled"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, card.getVisibility());
    }
}
