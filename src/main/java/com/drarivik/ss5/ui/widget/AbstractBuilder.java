/*
 * Collects dialog settings into one AlertParams object through chainable setters. Each setter
 * stores one value and returns the builder cast to T, so chaining yields the concrete builder only
 * when a subclass passes its own type as T.
 */
package com.drarivik.ss5.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public abstract class AbstractBuilder<T> {
    /**
     * Built once from the constructor's Context, and every setter writes into this same instance.
     */
    protected final AlertParams params;

    public AbstractBuilder(Context context) {
        this.params = new AlertParams(context);
    }

    public final T setTitle(CharSequence title) {
        this.params.mTitle = title;
        return (T) this;
    }

    public final T setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.params.mOnCancelListener = onCancelListener;
        return (T) this;
    }

    public final T setView(View view) {
        this.params.mView = view;
        return (T) this;
    }

    public final T useCustomTitle() {
        this.params.mNoPadding = true;
        return (T) this;
    }

    /**
     * setView and setCustomView both write mView, so whichever is called last wins.
     */
    public final T setCustomView(View view) {
        this.params.mView = view;
        return (T) this;
    }
}
