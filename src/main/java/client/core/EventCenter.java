/*
 * Keeps listener groups in a concurrent map keyed by source name. addListener creates a group the
 * first time a name is used. post walks every group and calls the listeners of the group whose
 * name equals the event's source name, or of every group when the source is null. The map and each
 * group's list are both concurrent, so adding a listener while a post is under way doesn't throw.
 */
package client.core;

import client.core.model.Event;
import client.core.model.EventListener;
import client.core.model.ListenerGroup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-process event bus. post calls, on the posting thread, every listener registered under the
 * event's source name.
 */
public class EventCenter {
    public static CoreLogger logger = new CoreLogger();
    private static final EventCenter instance = new EventCenter();
    public final Registry registry = new Registry();

    public static EventCenter getInstance() {
        return instance;
    }

    public void addListener(String uri, EventListener listener) {
        ListenerGroup group = registry.groups.get(uri);
        if (group == null) {
            // putIfAbsent followed by a fresh get means two threads adding under a new name both
            // end up with the one group that was stored.
            registry.groups.putIfAbsent(uri, new ListenerGroup(uri));
            group = registry.groups.get(uri);
        }
        // A listener already in the group isn't added again, so it is called once per matching
        // event.
        if (!group.listeners.contains(listener)) {
            group.listeners.add(listener);
        }
    }

    public void post(Event event) {
        for (ListenerGroup group : registry.groups.values()) {
            if (event.source == null || group.uri.equals(event.source.name)) {
                for (EventListener listener : group.listeners) {
                    listener.onEvent(event);
                }
            }
        }
    }

    /**
     * Listener groups by source name.
     */
    public static class Registry {
        final Map<String, ListenerGroup> groups = new ConcurrentHashMap<String, ListenerGroup>();

        public ListenerGroup find(String uri) {
            return groups.get(uri);
        }
    }
}
