/*
 * At the end of a hide reveal, takes the holder's action container out of layout with GONE. It
 * then tells a non-null callback that removal is confirmed.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.view.View;

import com.alterel.ui.onekeyfixpermissions.circularreveal.animation.RevealAnimationListener;

final class RevealHideListener extends RevealAnimationListener {
    private ToggleItemHolder    header;
    private ActionCallback      callback;

    RevealHideListener(ToggleItemHolder holder, ActionCallback listener) {
        this.header = holder;
        this.callback = listener;
    }

    @Override
    public final void onAnimationEnd() {
        header.actionContainer.setVisibility(View.GONE);
        if (callback != null) {
            callback.onRemoveConfirmed();
        }
    }
}
