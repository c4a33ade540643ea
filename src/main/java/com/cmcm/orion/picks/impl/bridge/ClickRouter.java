/*
 * Modes live in an EnumSet, so they are tried in OpenMode declaration order whatever order
 * withModes received them, and a mode given twice counts once.
 */
package com.cmcm.orion.picks.impl.bridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.EnumSet;

/**
 * Opens a link of an ad with the first of its allowed modes (in OpenMode's order) that takes it.
 */
public final class ClickRouter {
    private final EnumSet<OpenMode> modes = EnumSet.noneOf(OpenMode.class);

    public final ClickRouter withModes(OpenMode... modes) {
        Collections.addAll(this.modes, modes);
        return this;
    }

    /**
     * Returns the same instance; withModes has already changed it.
     */
    public final ClickRouter build() {
        return this;
    }

    /**
     * Returns false when the link is empty or no allowed mode takes it.
     */
    public final boolean open(Context context, String url) {
        // Null or empty links fail before any parsing.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        for (OpenMode mode : this.modes) {
            if (mode.accepts(uri)) {
                // A mode that accepts a link but performs no action (IGNORE_ABOUT_SCHEME,
                // ORION_DEEP_LINK) still ends the search and makes open return true.
                mode.open(context, url);
                return true;
            }
        }
        return false;
    }
}
