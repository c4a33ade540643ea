/*
 * ThemeCommonAdapter with nothing of its own; the constructor forwards context, ThemeTriple2 rows
 * and click listener unchanged.
 */
package com.drarivik.launcher.theme;

import android.content.Context;
import android.view.View;

import java.util.List;

public class ThemeRelativeAdapter extends ThemeCommonAdapter {
    public ThemeRelativeAdapter(Context context, List<ThemeTriple2> beans, View.OnClickListener listener) {
        super(context, beans, listener);
    }
}
