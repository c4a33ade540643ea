/*
 * A Runnable that recycles the view's captured bitmap through releaseFrame and then drops the
 * view's handler reference.
 */
package com.elderix.sdk.ui.view;

/** Drops a released video view's last frame and handler, once its pending draws are done. */
public final class FrameReleaseTask implements Runnable {
    private final VideoTextureView view;

    public FrameReleaseTask(VideoTextureView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.releaseFrame();
        this.view.handler = null;
    }
}
