/*
 * Builds a bitmap drawable from Base64 image data held in a string resource, and posts runnables
 * to the main thread through one lazily created Handler that all callers share.
 */
package com.alterel.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.TypedValue;

import com.alterel.theme.lockscreen.chargemaster.R;

public final class DrawableUtils {
    private static Object lockObject = new Object();
    private static Handler mHandler = null;

    public static Drawable loadBase64Drawable(Context context) {
        // The resource text is Base64-decoded into raw image bytes, and BitmapFactory returns a
        // null bitmap if it cannot decode them.
        byte[] decodedString = Base64.decode(context.getString(R.string.p0), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        // The target density is the display's horizontal dpi passed through a dip-to-pixel
        // conversion, then rounded to the nearest int by adding 0.5 before the cast.
        bitmapDrawable.setTargetDensity((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, context.getResources().getDisplayMetrics().xdpi, context.getResources().getDisplayMetrics()) + 0.5f));
        return bitmapDrawable;
    }

    public static void postToMainThread(Runnable runnable) {
        // Double-checked creation: the outer test avoids locking once the handler exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (mHandler == null) {
            synchronized (lockObject) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // With the delay fixed at zero, the runnable always goes through post.
        long timeDelay = 0L;
        if (timeDelay > 0L) {
            mHandler.postDelayed(runnable, timeDelay);
        } else {
            mHandler.post(runnable);
        }
    }
}
