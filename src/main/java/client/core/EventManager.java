/*
 * Thin front for the shared EventCenter. register adds a listener under a source name, and publish
 * posts an event, which reaches those listeners synchronously on the caller's thread.
 */
package client.core;

import client.core.model.Event;
import client.core.model.EventListener;

/**
 * Registers and publishes through the one EventCenter.
 */
public class EventManager {
    private static final EventManager instance = new EventManager();

    public static EventManager getInstance() {
        return instance;
    }

    public void register(String uri, EventListener listener) {
        EventCenter.getInstance().addListener(uri, listener);
    }

    public void publish(Event event) {
        EventCenter.getInstance().post(event);
    }
}
