package com.drarivik.screensavernew3.feed.ui;

import android.util.Property;

final class RippleAlphaProperty extends Property {
    RippleAlphaProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override
    public final Object get(Object obj) {
        return Integer.valueOf(((MaterialRippleLayout) obj).getRippleAlpha());
    }

    /**
     * Values must be Integer; they go straight to the paint's alpha, and invalidate redraws with
     * it.
     */
    @Override
    public final void set(Object obj, Object obj2) {
        MaterialRippleLayout layout = (MaterialRippleLayout) obj;
        Integer num = (Integer) obj2;
        layout.paint.setAlpha(num.intValue());
        layout.invalidate();
    }
}
