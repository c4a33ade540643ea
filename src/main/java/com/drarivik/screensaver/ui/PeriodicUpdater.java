/*
 * Base for cover listeners that do a background step followed by a UI step. onAttach clears
 * paused, calls onStart, then posts the background task to the shared background thread;
 * BackgroundTickTask runs runBackground and posts runOnUi unless paused. onRemoved sets paused
 * under the object lock and removes both pending tasks.
 */
package com.drarivik.screensaver.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.drarivik.ss5.CoverEventListener;

public abstract class PeriodicUpdater implements CoverEventListener {

    /**
     * One main-looper handler shared by every instance.
     */
    private static Handler mainHandler;
    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    Handler handler = mainHandler;
    protected abstract void runOnUi();
    protected abstract void runBackground();
    private Runnable backgroundTask;
    Runnable uiTask;
    boolean paused = false;

    public PeriodicUpdater() {
        backgroundTask = new BackgroundTickTask(this);
        uiTask = new UiTickTask(this);
    }

    @Override
    public final void onAttach(Intent intent) {
        paused = false;
        onStart(intent);
        // Posted after onStart, so subclass setup finishes before runBackground runs.
        BackgroundThread.getHandler().post(backgroundTask);
    }

    protected abstract void onStart(Intent intent);

    @Override
    public void onRemoved(int reason) {
        synchronized (this) {
            paused = true;
        }
        Handler backgroundHandler = BackgroundThread.getHandler();
        backgroundHandler.removeCallbacks(backgroundTask);
        handler.removeCallbacks(uiTask);
    }

}
