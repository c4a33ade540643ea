/*
 * Holds an immutable name and prints as it, so string conversion yields the name itself.
 */
package client.core.model;

/**
 * Something known on the event bus by its name.
 */
public class NamedModel {
    public final String name;

    public NamedModel(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
