/*
 * A ThrottledInvalidator whose onInvalidate callback, after the superclass work, invalidates the
 * view held by the ripple state so it redraws.
 */
package com.drarivik.screensavernew.widget;

import com.alterel.ui.widget.ThrottledInvalidator;

final class ViewInvalidator extends ThrottledInvalidator {
    private RippleState state;

    ViewInvalidator(RippleState state) {
        super();
        this.state = state;
    }

    @Override
    public final void onInvalidate() {
        super.onInvalidate();
        this.state.mView.invalidate();
    }
}
