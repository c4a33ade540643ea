/*
 * A FrameLayout with only the code constructor and no behaviour of its own.
 */
package com.drarivik.screensaver.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The empty page left of the main screen; scrolling onto it unlocks.
 */
public class UnlockLayout extends FrameLayout {

    public UnlockLayout(Context context) {
        super(context);
    }
}
