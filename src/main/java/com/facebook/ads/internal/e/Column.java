/*
 * Describes one column; toDefinition joins the name and the SQL type text, giving for example
 * "priority INTEGER".
 */
package com.facebook.ads.internal.e;

public final class Column {
    public final int index;
    public final String name;
    private String definition;

    public Column(int index, String name, String definition) {
        this.index = index;
        this.name = name;
        this.definition = definition;
    }

    public final String toDefinition() {
        return name + " " + definition;
    }
}
