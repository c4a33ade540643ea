/*
 * Posted task that re-applies a cover text view's current type, which may start that view's
 * one-time fade.
 */
package com.talvelor.ui.cover;

final class CoverTextRefresher implements Runnable {
    private CoverTextView textView;

    public CoverTextRefresher(CoverTextView view) {
        this.textView = view;
    }

    @Override
    public final void run() {
        this.textView.setType(this.textView.mType);
    }
}
