/*
 * Static flags link the callers to the single spinner activity. startLoading sets pending and
 * launches the activity; onCreate registers it only while pending is still set. stopLoading clears
 * pending, finishes the registered instance, and records in shown whether one existed.
 */
package com.cmcm.orion.picks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcm.orion.adsdk.R;

import java.lang.ref.WeakReference;

/**
 * A spinner shown while an ad click's link is being resolved. shown tells whether it was on
 * screen when it was last stopped.
 */
public final class PicksLoadingActivity extends Activity {
    public static boolean shown;
    private static boolean pending;
    private static WeakReference<PicksLoadingActivity> current;

    public static void startLoading(Context context) {
        pending = true;
        shown = false;
        Intent intent = new Intent(context, PicksLoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void stopLoading(Context context) {
        pending = false;
        PicksLoadingActivity activity = current != null ? current.get() : null;
        shown = activity != null;
        if (activity != null) {
            activity.finish();
            current = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If stopLoading ran before this activity was created, the activity closes at once instead
        // of staying open with nothing left to finish it.
        if (!pending) {
            finish();
            return;
        }
        setContentView(R.layout.cm_picks_loading);
        // Held weakly so a finished activity can still be garbage-collected; current.get() then
        // returns null, and stopLoading sets shown to false.
        current = new WeakReference<>(this);
    }
}
