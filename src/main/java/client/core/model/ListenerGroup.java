/*
 * Pairs a source name with its listeners in a copy-on-write list, so a post can iterate a snapshot
 * while listeners are added concurrently.
 */
package client.core.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners registered under one source name (uri).
 */
public class ListenerGroup {
    public final String uri;
    public final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public ListenerGroup(String uri) {
        this.uri = uri;
    }
}
