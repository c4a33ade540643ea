/*
 * Checks LockScreenStatus as a state machine over removed, added and showing. Steps out of order
 * are ignored, and an event is posted on its eventBus. The test subscribes itself through
 * onEvent(SlotRecordC) to collect what is posted. It unsubscribes in finally because the bus and
 * the status are static and shared with other tests.
 */
package com.drarivik.screensavernew.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarivik.screensavernew3.record.SlotRecordC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockScreenStatusTest {
    /**
     * Collects every event the bus delivers during the test; one is expected for the whole
     * sequence.
     */
    private final List<Object> events = new ArrayList<>();

    public void onEvent(SlotRecordC event) {
        events.add(event);
    }

    @Test
    public void movesOnlyAlongRemovedAddedShowingAndPostsOnHide() {
        // The status is static: back to removed from whatever an earlier test left.
        LockScreenStatus.markHidden();
        LockScreenStatus.markRemoved();
        LockScreenStatus.eventBus.register(this);
        try {
            // Showing needs added first; removing from showing needs a hide first.
            LockScreenStatus.markShowing();
            // Showing straight from removed is ignored, and the status stays 0.
            assertEquals(0, LockScreenStatus.getStatus());
            LockScreenStatus.markAdded();
            LockScreenStatus.markShowing();
            assertTrue(LockScreenStatus.isShowing());
            LockScreenStatus.markRemoved();
            // Removing while showing is ignored, and the status stays at 2, the showing value.
            assertEquals(2, LockScreenStatus.getStatus());
            LockScreenStatus.markHidden();
            assertTrue(LockScreenStatus.isAdded());
            assertFalse(LockScreenStatus.isShowing());
            LockScreenStatus.markRemoved();
            assertEquals(0, LockScreenStatus.getStatus());
            // Over the whole sequence exactly one event arrives, posted on the hide step.
            assertEquals(1, events.size());
        } finally {
            LockScreenStatus.eventBus.unregister(this);
        }
    }
}
