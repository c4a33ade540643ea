/*
 * Forwards each event to the shared EventCenter, which runs the matching listeners on the calling
 * thread; this class keeps no state of its own.
 */
package client.core;

import client.core.model.Event;

/**
 * Hands events to the EventCenter.
 */
public class CoreEventDispatcher {
    private static final CoreEventDispatcher instance = new CoreEventDispatcher();

    public static CoreEventDispatcher getInstance() {
        return instance;
    }

    public void dispatch(Event event) {
        EventCenter.getInstance().post(event);
    }
}
