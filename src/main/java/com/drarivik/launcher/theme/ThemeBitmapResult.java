/*
 * Pairs a decoded bitmap, which may be null, with the package it came from.
 */
package com.drarivik.launcher.theme;

import android.graphics.Bitmap;

public final class ThemeBitmapResult {
    public String packageName;
    public Bitmap bitmap;
}
