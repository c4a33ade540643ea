/*
 * Lets animators read and write a MaterialRippleLayout's radius as a Float through getRadius and
 * setRadius.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.util.Property;

final class RippleRadiusProperty extends Property {
    RippleRadiusProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public final Object get(Object target) {
        return ((MaterialRippleLayout) target).getRadius();
    }

    @Override
    public final void set(Object target, Object value) {
        ((MaterialRippleLayout) target).setRadius(((Float) value).floatValue());
    }
}
