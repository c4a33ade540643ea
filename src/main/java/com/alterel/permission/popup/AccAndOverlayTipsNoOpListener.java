/*
 * Click listener whose onClick is empty; attaching it takes clicks without any effect.
 */
package com.alterel.permission.popup;

import android.view.View;

final class AccAndOverlayTipsNoOpListener implements View.OnClickListener {
    AccAndOverlayTipsNoOpListener() {
    }

    public final void onClick(View view) {
    }
}
