/*
 * Does nothing; RippleTextView installs it so the view stays clickable.
 */
package com.drarivik.screensavernew.widget;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    NoOpClickListener() {
    }

    public final void onClick(View view) {
    }
}
