package com.cmcm.locker.sdk.notificationhelper.impl.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public final class ActivityHelper {

	/**
	 * Starts the activity. Returns false if the context or intent is null or
	 * the activity cannot be found.
	 * 
	 * @param context
	 * @param intent
	 * @return
	 */
	public static boolean startActivitySafely(Context context, Intent intent) {
	    boolean useCatch = false;
        // Nothing is attempted when either argument is null, so the result stays false.
        if (context != null && intent != null) {
            useCatch = true;
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                useCatch = false;
            } catch (IllegalArgumentException e) {
                // This exception is only logged, and the method still returns true.
                e.printStackTrace();
            }
        }
		return useCatch;
	}

	/**
	 * This method converts density independent pixels to device specific pixels.
	 */
	public static int dipToPx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 +
		// 0.5 = 5.
		return (int) (dipValue * scale + 0.5f);
	}
}
