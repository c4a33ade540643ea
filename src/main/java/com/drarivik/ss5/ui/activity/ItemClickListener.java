/*
 * Callback that passes a clicked item's view to its implementer.
 */
package com.drarivik.ss5.ui.activity;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view);
}
