/*
 * LayoutBinder that routes a resource bind back to the fragment. With no container or no resource
 * info it falls back to initViews; otherwise it stores the resource as wallpaperConfig and picks a
 * path from loadType.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarivik.animcache.LayoutBinder;
import com.drarivik.animcache.ResourceInfo;

final class ContentBindCallback implements LayoutBinder {
    private ScreenSaverNewFragment fragment;

    ContentBindCallback(ScreenSaverNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void bindLayout(final ViewGroup viewGroup, final LinearLayout linearLayout, final View view, final ResourceInfo resourceInfo, final StringBuilder sb) {
        if (viewGroup == null || resourceInfo == null) {
            this.fragment.initViews(sb);
            return;
        }
        this.fragment.wallpaperConfig = resourceInfo;
        // loadType 1 builds the plain views, 2 and 3 bind dynamic views into the given container,
        // and any other value binds nothing.
        switch (resourceInfo.loadType) {
            case 1:
                this.fragment.initViews(sb);
                return;
            case 2:
            case 3:
                this.fragment.bindDynamicViews(viewGroup, linearLayout, view, sb);
                return;
            default:
        }
    }
}
