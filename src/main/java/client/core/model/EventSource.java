/*
 * A named channel whose name is matched by plain string equality against the names listeners
 * registered under.
 */
package client.core.model;

/**
 * Names the channel an event goes out on; listeners register under the same name.
 */
public class EventSource extends NamedModel {
    public EventSource(String name) {
        super(name);
    }
}
