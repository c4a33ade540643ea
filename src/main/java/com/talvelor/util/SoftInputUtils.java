package com.talvelor.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class SoftInputUtils {
    public static void setSoftInputVisible(boolean show, View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (show) {
                // This is a toggle, not a show: if the keyboard is up, hideFlags 1
                // (HIDE_IMPLICIT_ONLY) may close it.
                inputMethodManager.toggleSoftInput(0, 1);
            } else {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
