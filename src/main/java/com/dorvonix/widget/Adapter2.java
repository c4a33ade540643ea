/*
 * Empty abstract base class, typed by the ViewHolder subtype its subclasses use.
 */
package com.dorvonix.widget;

public abstract class Adapter2<VH extends ViewHolder> {
}
