/*
 * Popup base that swallows the back key-down by default and hands every other key event to
 * PopWindow's own onKey.
 */
package com.alterel.permission.popup;

import android.view.KeyEvent;
import android.view.View;

public abstract class BackPressPopWindow extends PopWindow {
    @Override
    protected final boolean onKey(View view, int keyCode, KeyEvent event) {
        new StringBuilder("isBackPressed  ").append(event);
        return (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) && shouldConsumeBack() || super.onKey(view, keyCode, event);
    }

    /**
     * Consulted only for back key-down events; overrides may act here before answering.
     */
    public boolean shouldConsumeBack() {
        return true;
    }
}
