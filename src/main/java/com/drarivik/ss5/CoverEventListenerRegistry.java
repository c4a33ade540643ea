/*
 * Fans cover lifecycle events out to every non-null registered listener. CoverStatus is advanced
 * before each fan-out, so listeners observe the new state.
 */
package com.drarivik.ss5;

public final class CoverEventListenerRegistry extends ListenerRegistry<CoverEventListener> {
    /**
     * The status update runs unconditionally but CoverStatus accepts only the 1 to 2 step; from
     * another state the status is unchanged, yet listeners are still told.
     */
    public final void notifyStartShow(int i) {
        CoverStatus.onCoverStartShow();
        for (CoverEventListener coverEventListener : this.items) {
            if (coverEventListener != null) {
                coverEventListener.onStartShow(i);
            }
        }
    }

    public final void notifyStopShow() {
        CoverStatus.onCoverStopShow();
        for (CoverEventListener coverEventListener : this.items) {
            if (coverEventListener != null) {
                coverEventListener.onStopShow();
            }
        }
    }

    /**
     * onCoverRemoved accepts only 1 to 0, so while showing, notifyStopShow must come first for the
     * status to reach 0.
     */
    public final void notifyRemoved(int i) {
        CoverStatus.onCoverRemoved();
        for (CoverEventListener coverEventListener : this.items) {
            if (coverEventListener != null) {
                coverEventListener.onRemoved(i);
            }
        }
    }
}
