package com.drarivik.screensaver.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.bb;
import android.support.v7.widget.bh;

final class SafeLayoutManager extends LinearLayoutManager {
    SafeLayoutManager(MainLayout layout) {
    }

    /**
     * Lays out children while swallowing NullPointerExceptions that MainLayout rates as ignorable
     * or recoverable. Any other one is rethrown.
     */
    @Override
    public final void c(bb recycler, bh state) {
        boolean ignorable = false;
        try {
            super.c(recycler, state);
        } catch (NullPointerException e) {
            if (MainLayout.isNpeIgnorable(e)) {
                ignorable = true;
            }
            if (!ignorable && !MainLayout.isNpeRecoverable(e)) {
                throw e;
            }
        } catch (IllegalStateException e2) {
            new Throwable(MainLayout.layoutFailureMessage(recycler, state), e2);
        }
    }
}
