/*
 * Read-only cover settings: swipe, reverse, auto-hide, looping and full-screen flags, plus a
 * duration.
 */
package com.talvelor.ui.cover.api;

public interface CoverOptions {
    public boolean isSwipeable();

    public boolean isReversed();

    public boolean isAutoHide();

    public boolean isLooping();

    public boolean isFullScreen();
    
    public long getDuration();
}
