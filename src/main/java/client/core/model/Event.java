/*
 * Carries only the source whose name selects which listeners receive the event.
 */
package client.core.model;

/**
 * Base of every event on the bus. source picks the listeners; with no source every listener gets it.
 */
public class Event {
    public EventSource source;
}
