/*
 * Contract an activity implements to choose what shows behind the status bar.
 */
package com.alterel.base.util.statusbar;

/**
 * An activity that colours the area behind a translucent status bar: a colour resource id, 0 for
 * transparent, or a negative value to pad the content below the bar instead.
 */
public interface StatusBarColorProvider {
    int getStatusBarColor();
}
