package com.drarivik.launcher.theme.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drarivik.launcher.theme.Theme;
import com.drarivik.launcher.theme.ThemeAndBanner;

import java.util.List;

/**
 * Adds banner rows: view type 1 for a row whose banner is a ThemeAndBanner, 0 for plain theme
 * rows.
 */
public class ThemeHotAdapter extends ThemeCommonAdapter {

    public ThemeHotAdapter(Context context, List<ThemeRow> list, View.OnClickListener listener) {
        super(context, list, listener);
        new ClickDebounceListener(this);
    }

    @Override
    public int getItemViewType(int position) {
        // Plain theme rows have a null banner and so map to type 0.
        Theme theme = getItemAt(position).banner;
        return theme instanceof ThemeAndBanner ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the number of values getItemViewType returns, so banner and theme views
        // are recycled separately.
        return 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        if (type == 0) return super.getView(position, view, viewGroup);
        if (type == 1) return view;
        return null;
    }
    boolean clickEnabled = true;
}
