/*
 * Dialog dismiss callback with an empty body, so dismissing does nothing here.
 */
package com.drarivik.ss5.ui.activity;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final  void onDismiss(DialogInterface dialog) {
    }
}
