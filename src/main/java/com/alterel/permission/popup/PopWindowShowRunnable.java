/*
 * Posted after creation to show the popup through its own manager; a null popup, left by failed
 * instantiation, is skipped.
 */
package com.alterel.permission.popup;

final class PopWindowShowRunnable implements Runnable {
    private PopWindow popup;

    PopWindowShowRunnable(PopWindow popup) {
        this.popup = popup;
    }

    public final void run() {
        if (this.popup != null) {
            this.popup.manager.show(this.popup);
        }
    }
}
