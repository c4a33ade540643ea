/*
 * Reads the screen width in pixels from a context's display metrics. It also uses reflection to
 * clear views tied to a context out of InputMethodManager fields.
 */
package com.talvelor.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public final class ScreenUtils {
    static {
        String[] models = new String[]{"MX4:Meizu", "motorola:XT919"};
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Clears the InputMethodManager's view references that still point at the given context. */
    public static void fixInputMethodLeak(Context context) {
        if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Fields are checked in order. A View from this context is nulled, a null or
                // non-View value moves on to the next field, and a View from another context ends
                // the method, leaving later fields untouched.
                for (String fieldName : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
                    try {
                        Field declaredField = inputMethodManager.getClass().getDeclaredField(fieldName);
                        if (!declaredField.isAccessible()) {
                            declaredField.setAccessible(true);
                        }
                        Object value = declaredField.get(inputMethodManager);
                        if (value != null && (value instanceof View)) {
                            if (((View) value).getContext() == context) {
                                declaredField.set(inputMethodManager, null);
                            } else {
                                return;
                            }
                        } else {
                            continue;
                        }
                    } catch (Throwable e) {
                        // A missing or inaccessible field is logged, and the loop continues with
                        // the next name.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
