/*
 * Empty abstract base type with no fields or methods to inherit.
 */
package com.dorvonix.widget;

public abstract class ItemBase {
}
