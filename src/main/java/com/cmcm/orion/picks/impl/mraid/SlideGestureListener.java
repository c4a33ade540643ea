/*
 * Runs a state machine over scroll callbacks using AdPlayState values. START waits for a rightward
 * move, and RIGHT and LEFT alternate as the finger turns after covering the threshold. DONE and
 * VERTICAL are not left until reset.
 */
package com.cmcm.orion.picks.impl.mraid;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks horizontal back-and-forth swipes; after four swipes to the left the gesture is done,
 * and a vertical move of more than 100px stops the tracking.
 */
public final class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {
    private boolean leftReached;
    private int leftCount;
    private int state = AdPlayState.STATE_START;

    private float lastX;
    private float anchorX;

    private boolean rightReached;
    /**
     * Set to 100px, or a third of the view width when that is smaller; a 240px-wide view gives
     * 80px.
     */
    private float swipeThreshold = 100.0f;

    SlideGestureListener(View view) {
        // A null or not yet measured view keeps 100px.
        if (view != null && view.getWidth() > 0) {
            this.swipeThreshold = Math.min(this.swipeThreshold, ((float) view.getWidth()) / 3.0f);
        }
    }

    @Override
    public final boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float distanceX, float distanceY) {
        boolean handled;
        if (this.state == AdPlayState.STATE_DONE) {
            handled = super.onScroll(firstEvent, secondEvent, distanceX, distanceY);
        } else {
            // Measured from the gesture's first event, so a drift of more than 100px ends tracking
            // at any point in the swipe.
            boolean vertical = Math.abs(secondEvent.getY() - firstEvent.getY()) > 100.0f;
            if (vertical) {
                this.state = AdPlayState.STATE_VERTICAL;
                handled = super.onScroll(firstEvent, secondEvent, distanceX, distanceY);
            } else {
                float lastEventX;
                boolean reached;
                switch (this.state) {
                    case AdPlayState.STATE_START:
                        this.anchorX = firstEvent.getX();
                        if (secondEvent.getX() > this.anchorX) {
                            this.state = AdPlayState.STATE_RIGHT;
                        }
                        break;
                    case AdPlayState.STATE_RIGHT:
                        lastEventX = secondEvent.getX();
                        reached = this.rightReached;
                        // The reached flag marks the threshold crossing once per leg, and the turn
                        // back left is allowed only after that crossing.
                        if (!reached && lastEventX >= this.anchorX + this.swipeThreshold) {
                            this.leftReached = false;
                            this.rightReached = true;
                            reached = true;
                        }
                        // A turn is any step left of the previous event's X. The turning point
                        // becomes the anchor for the next leg.
                        if (reached && lastEventX < this.lastX) {
                            this.state = AdPlayState.STATE_LEFT;
                            this.anchorX = lastEventX;
                        }
                        break;
                    case AdPlayState.STATE_LEFT:
                        lastEventX = secondEvent.getX();
                        reached = this.leftReached;
                        if (!reached && lastEventX <= this.anchorX - this.swipeThreshold) {
                            this.rightReached = false;
                            this.leftReached = true;
                            // The count rises on crossing the left threshold, not on the turn.
                            // With threshold 80 and anchor 300, reaching 220 counts one, and the
                            // fourth crossing ends the gesture at once.
                            this.leftCount++;
                            if (this.leftCount >= 4) {
                                this.state = AdPlayState.STATE_DONE;
                            }
                            reached = true;
                        }
                        if (reached && lastEventX > this.lastX) {
                            this.state = AdPlayState.STATE_RIGHT;
                            this.anchorX = lastEventX;
                        }
                        break;
                    default:
                        break;
                }
                // Stored on every non-vertical scroll, so the next event can detect a turn.
                this.lastX = secondEvent.getX();
                handled = super.onScroll(firstEvent, secondEvent, distanceX, distanceY);
            }
        }
        return handled;
    }

    /**
     * Only the count and state are cleared; the anchor, last X and reached flags keep their
     * values.
     */
    final void reset() {
        this.leftCount = 0;
        this.state = AdPlayState.STATE_START;
    }
}
