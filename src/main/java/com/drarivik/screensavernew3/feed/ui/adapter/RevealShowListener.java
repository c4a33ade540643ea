/*
 * Shows the holder's action container for a reveal. The container is made visible as the animation
 * starts so it can be drawn, then focused at the end, after which a non-null callback gets
 * onRemoveConfirmed.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.view.View;

import com.alterel.ui.onekeyfixpermissions.circularreveal.animation.RevealAnimationListener;

final class RevealShowListener extends RevealAnimationListener {
    private ToggleItemHolder    header;
    private ActionCallback      callback;

    RevealShowListener(ToggleItemHolder holder, ActionCallback listener) {
        this.header = holder;
        this.callback = listener;
    }

    @Override
    public final void onAnimationStart() {
        header.actionContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd() {
        header.actionContainer.requestFocus();
        if (callback != null) {
            callback.onRemoveConfirmed();
        }
    }
}
