/*
 * Runs on the view's thread once IconLoaderThread has collected the icons and posted it. It tells
 * the callback the animation is starting, records the start time, then creates and starts a
 * UFOInvalidateAnimation lasting callbackTime.
 */
package com.alterel.ui.widget;

import android.os.SystemClock;

final class AnimationStarter
implements Runnable
{
    final IconLoaderThread loaderThread;

    AnimationStarter(IconLoaderThread loaderThread)
    {
        this.loaderThread = loaderThread;
    }

    public final void run()
    {
        if (this.loaderThread.ufoView.callback != null)
            this.loaderThread.ufoView.callback.onStart();
        // elapsedRealtime counts from boot and is not affected by wall-clock changes.
        this.loaderThread.ufoView.startTime = SystemClock.elapsedRealtime();
        this.loaderThread.ufoView.state = new UFOInvalidateAnimation(this.loaderThread.ufoView);
        // The animation's transformation only invalidates the view, so callbackTime sets how long
        // the redraws continue.
        this.loaderThread.ufoView.state.setDuration(this.loaderThread.ufoView.callbackTime);

        this.loaderThread.ufoView.state.setAnimationListener(new UFOAnimationListener(this));

        this.loaderThread.ufoView.startAnimation(this.loaderThread.ufoView.state);
    }
}
