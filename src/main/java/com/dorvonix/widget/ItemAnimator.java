/*
 * Abstract item animator that holds a duration for each kind of change and an optional listener.
 * The dispatch methods forward start events to the listener and do nothing while it is null.
 * endAnimations empties the pending list, and subclasses supply cancelAll and
 * runPendingAnimations.
 */
package com.dorvonix.widget;

import java.util.ArrayList;

public abstract class ItemAnimator {
    /**
     * This is null by default, so every dispatch is a no-op until something assigns it.
     */
    SlideTarget listener = null;
    private ArrayList<Object> pendingAnimations = new ArrayList<>();
    long removeDuration = 120;
    long addDuration = 120;
    long moveDuration = 250;
    long changeDuration = 250;

    public final void dispatchRemoveStarting(ViewHolder item) {
        if (listener != null) {
            listener.onRemoveStarting(item);
        }
    }

    public final void dispatchAddStarting(ViewHolder item) {
        if (listener != null) {
            listener.onAddStarting(item);
        }
    }

    public final void dispatchChangeStarting(ViewHolder item) {
        if (listener != null) {
            listener.onChangeStarting(item);
        }
    }

    public final void endAnimations() {
        int delta = pendingAnimations.size();
        for (int i = 0; i < delta; i++) {
            pendingAnimations.get(i);
        }
        pendingAnimations.clear();
    }

    public abstract void cancelAll();

    public abstract void runPendingAnimations();
}
