/*
 * Lets animators read and write a MaterialRippleLayout's ripple alpha as an Integer. set writes
 * the value into the layout's paint and invalidates the layout so the new alpha is drawn.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.util.Property;

final class RippleAlphaProperty extends Property {
    RippleAlphaProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public final Object get(Object target) {
        return Integer.valueOf(((MaterialRippleLayout) target).getRippleAlpha());
    }

    @Override
    public final void set(Object target, Object value) {
        MaterialRippleLayout layout = (MaterialRippleLayout) target;
        Integer alpha = (Integer) value;
        layout.paint.setAlpha(alpha.intValue());
        layout.invalidate();
    }
}
