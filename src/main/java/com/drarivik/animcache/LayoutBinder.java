package com.drarivik.animcache;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Contract for binding a ResourceInfo into a parent view, a content view and an item view.
 */
public interface LayoutBinder {

    void bindLayout(ViewGroup parent, LinearLayout contentView, View itemView, ResourceInfo info,
            StringBuilder idKey);

}
