/*
 * Relays UFOView state changes to the controller's ViewLifecycle: start maps to onStart and stop
 * to onDismiss. Cancel hides the view, reports the ad count, removes the view and hides the
 * container.
 */
package com.alterel.screensave.newscreensaver;

import android.view.View;

import java.util.ArrayList;

import com.alterel.ui.widget.UFOStateListener;

final class UfoViewListener implements UFOStateListener {

    private ArrayList adList;

    private UfoViewController owner;


    UfoViewListener(UfoViewController ufoController, ArrayList list) {
        owner = ufoController;
        adList = list;
    }

    @Override
    public final void onStart() {
        if (owner.callback != null) {
            owner.callback.onStart();
        }
    }

    @Override
    public final void onStop() {
        if (owner.callback != null) {
            owner.callback.onDismiss();
        }
    }

    @Override
    public final void onCancel() {
        if (owner.ufoView != null) {
            // A transparent background and GONE hide the effect before it is detached.
            owner.ufoView.setBackgroundColor(0x00000000);
            owner.ufoView.setVisibility(View.GONE);
            if (owner.callback != null) {
                // Reports the full list size stored by ShowUfoTask, not the capped number shown.
                owner.callback.onProgress(owner.adCount);
            }
            if (owner.container != null) {
                if (owner.ufoView != null) {
                    owner.container.removeView(owner.ufoView);
                    // Nulling the reference makes the next ShowUfoTask build a new view instead of
                    // removing this one again.
                    owner.ufoView = null;
                }
                owner.container.setVisibility(View.GONE);
            }
        }
    }
}
