/*
 * Click listener that does nothing; the follow icon uses it.
 */
package com.talvelor.sideslip.feed.ui;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
