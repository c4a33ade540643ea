/*
 * Mutable holder of DialogBuilder's inputs (context, message, button texts and listeners, theme
 * and cancelability), which create() reads. mCancelable starts true and theme 0; the constructor
 * also builds and discards a PrivateConstructorToken.
 */
package com.drarivik.launcher.widget;

import android.content.Context;
import android.content.DialogInterface;

final class DialogParams {
        public Context mContext;
        public CharSequence message;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public int theme;
        public boolean mCancelable = true;

        public DialogParams(final Context context) {
            mContext = context;
            this.theme = 0;
            new PrivateConstructorToken();
        }
    }
