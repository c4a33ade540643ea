/*
 * Process-wide singleton that posts runnables to the main thread through a Handler created on
 * first post, and removes pending ones on cancel.
 */
package com.obsarel.weather.card;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {

    private static String TAG = MainHandler.class.getSimpleName();

    private static MainHandler instance;

    public static synchronized MainHandler getInstance() {
        if (instance == null) {
            instance = new MainHandler();
        }
        return instance;
    }

    private Handler handler = null;

    private MainHandler() {
    }

    public synchronized void post(Runnable runnable) {
        if (runnable != null) {
            // Creating the Handler on the main Looper lets post be called from any thread; a null
            // runnable returns before this point.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(runnable);
        }
    }


    public synchronized void cancel(Runnable runnable) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        } else {
            SdkStub.release();
        }

    }

}
