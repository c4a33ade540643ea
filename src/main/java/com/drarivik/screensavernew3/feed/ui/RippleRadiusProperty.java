package com.drarivik.screensavernew3.feed.ui;

import android.util.Property;

final class RippleRadiusProperty extends Property {
    RippleRadiusProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override
    public final Object get(Object obj) {
        return ((MaterialRippleLayout) obj).getRadius();
    }

    /**
     * Values must be Float, as ObjectAnimator.ofFloat supplies; anything else throws
     * ClassCastException.
     */
    @Override
    public final void set(Object obj, Object obj2) {
        ((MaterialRippleLayout) obj).setRadius(((Float) obj2).floatValue());
    }
}
