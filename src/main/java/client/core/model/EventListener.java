/*
 * The callback the event bus invokes, on the posting thread, for each event delivered to it.
 */
package client.core.model;

public interface EventListener {
    void onEvent(Event event);
}
