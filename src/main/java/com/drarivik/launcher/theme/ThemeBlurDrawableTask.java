/*
 * Sets the blurred drawable as the background of the blur thread's view through
 * ThemeDetail.setBackgroundCompat once MainHandler runs it.
 */
package com.drarivik.launcher.theme;

import android.graphics.drawable.BitmapDrawable;

final class ThemeBlurDrawableTask implements Runnable {
    private ThemeBlurThread thread;
    private BitmapDrawable drawable;

    ThemeBlurDrawableTask(ThemeBlurThread thread, BitmapDrawable drawable) {
        this.thread = thread;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        ThemeDetail.setBackgroundCompat(this.thread.view, this.drawable);
    }
}
