/*
 * Fans event bundles out to registered TaskCallback listeners. addListener wraps each listener in
 * a TaskFilter once. dispatch reads the bundle's int "type" and calls each listener whose filter
 * enables that type.
 */
package com.elderix.sdk.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventDispatcher {

    private List<TaskFilter> listeners = null;

    public EventDispatcher() {
        this.listeners = new ArrayList<>();
    }

    public final void addListener(TaskCallback listener) {
        try {
            if (listener != null) {
                boolean existed = false;
                Iterator<TaskFilter> it = this.listeners.iterator();
                while (it.hasNext()) {
                    // Matches by identity on the wrapped listener, so adding the same object twice
                    // keeps a single entry.
                    if (it.next().source == listener) {
                        existed = true;
                        break;
                    }
                }

                if (!existed)
                    this.listeners.add(new TaskFilter(listener));
            }
        } catch (Exception e) {
        }
    }

    public final void dispatch(Bundle bundle) {
        try {
            if (bundle != null) {
                int t = bundle.getInt("type");

                for (TaskFilter filter : this.listeners) {
                    if (filter.enabledTypes.get(t) && filter.source != null) {
                        // Errors are caught per listener, so one throwing listener does not stop
                        // delivery to the rest.
                        try {
                            filter.source.dispatch(bundle);
                        } catch (Error | Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
