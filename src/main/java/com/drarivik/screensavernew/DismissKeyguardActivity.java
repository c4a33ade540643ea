/*
 * Removes the system lock screen from the background by showing a short-lived, full-screen
 * activity whose window carries FLAG_DISMISS_KEYGUARD. The static starters check isKeyguardOn
 * first and start the activity only while the keyguard is showing. onCreate sets the window flags
 * and posts a DismissKeyguardFinisher that finishes the activity after 300 ms. onStart and
 * onResume use the started and paused flags to post a recreate() when the activity returns to the
 * foreground. onDestroy removes any pending finisher and logs the results of two DependenceHolder
 * calls.
 */
package com.drarivik.screensavernew;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.locker.sdk.notificationhelper.impl.util.ActivityHelper;
import com.drarivik.screensavershared.dependence.DependenceHolder;

/**
 * 专门用来在后台去掉锁屏的Activity
 * 
 */
public class DismissKeyguardActivity extends Activity {

    static final String TAG = DismissKeyguardActivity.class.getSimpleName();

    public static final String KEY_FINISH_REASON = "finish_reason";

    /**
     * Activity是否被切到后台
     */
    private boolean paused = false;
    /**
     * Set by the first onStart. Together with paused it decides whether onStart or onResume posts
     * the recreate. Both flags start false on every new instance, including one built by
     * recreate().
     */
    private boolean started = false;
    /**
     * Kept so that onDestroy can remove the finisher from the decor view's queue; it is null
     * before onCreate and after onDestroy.
     */
    private Runnable dismissRunnable = null;
    
    /**
     * 开启去锁屏Activity
     * 
     * @param context
     */
    public static final void startDismissActivity(Context context) {
        Log.d(TAG, "startActivity");
        if (DismissKeyguardActivity.isKeyguardOn(context)) {
            Log.d(TAG, "startActivity isKeyguardOn");
            Intent intent = new Intent(context, DismissKeyguardActivity.class);
            // NEW_TASK is needed because context may be a service or the application rather than
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityHelper.startActivitySafely(context, intent);
        }
    }

    public static final void startDismissActivityWithReason(Context context, int reason) {
        Log.d(TAG, "startActivity");
        if (DismissKeyguardActivity.isKeyguardOn(context)) {
            Log.d(TAG, "startActivity isKeyguardOn");
            Intent intent = new Intent(context, DismissKeyguardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_FINISH_REASON, reason);
            ActivityHelper.startActivitySafely(context, intent);
        }
    }

    /**
     * Returns false only on ActivityNotFoundException. It returns true when the keyguard is off
     * and nothing was started, and also after a caught IllegalArgumentException or
     * SecurityException. NEW_TASK is added to the caller's own intent object.
     */
    public static final boolean startActivitySafely(Context context, Intent intent) {
        Log.d(TAG, "startActivity");
        boolean result = true;
        try {
            if (DismissKeyguardActivity.isKeyguardOn(context)) {
                Log.d(TAG, "startActivity isKeyguardOn");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            result = false;
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setBackgroundDrawableResource(R.color.ud);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // With a non-secure keyguard the system dismisses the keyguard while this window is shown;
        // with a secure keyguard it asks for credentials instead.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        Log.d(TAG, "onCreate");
        Intent intent = getIntent();
        if (null != intent) {
            intent.getIntExtra(KEY_FINISH_REASON, -1);
        }
        Log.d(TAG, "setUnlocked");
        final Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        win.setAttributes(winParams);
        
        // 延迟300ms后结束自身
        dismissRunnable = new DismissKeyguardFinisher(this);
        // The activity finishes 300 ms after creation whether or not the keyguard went away,
        // unless onDestroy removes this callback first.
        getWindow().getDecorView().postDelayed(dismissRunnable, 300L);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart; mStarted " + started + " mPaused " + paused);

        // Trace: on the first onStart, started is false, so nothing is posted and started becomes
        // true. A later onStart posts a recreate only if onPause never ran on this instance. After
        // a pause, the recreate comes from onResume instead, so one return posts exactly one
        // recreate.
        if (started && !paused) {
            getWindow().getDecorView().post(new DismissKeyguardStartRecreator(this));
        }
        started = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume; mPaused " + paused + " mStarted " + started);

        // Trace: the first onResume follows onStart with paused false and does nothing. After an
        // onPause, paused stays true on this instance, so the next onResume posts recreate(). That
        // gives a fresh instance with both flags false and its own 300 ms finisher.
        if (started && paused) {
            getWindow().getDecorView().post(new DismissKeyguardResumeRecreator(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause; mPaused " + paused);
        paused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (dismissRunnable != null) {
            // Removing the callback keeps a pending finisher from calling finish() on this
            // destroyed instance.
            getWindow().getDecorView().removeCallbacks(dismissRunnable);
        }
        dismissRunnable = null;
        boolean solvedContextResult = DependenceHolder.instance.solveInputMethodManagerLeakViewContext();
        Log.d(TAG, "solveInputMethodManagerLeakViewContext: "+solvedContextResult);
        boolean solvedNextResult = DependenceHolder.instance.solveInputMethodManagerLeakNextServedViewContext();
        Log.d(TAG, "solveInputMethodManagerLeakNextServedViewContext: "+solvedNextResult);
    }

    private static boolean isKeyguardOn(Context context) {
        boolean isKeyguardOn = false;
        KeyguardManager keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        // inKeyguardRestrictedInputMode is checked first on every API level; isKeyguardLocked is
        // consulted only when it returns false.
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            isKeyguardOn = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            isKeyguardOn = keyguardManager.isKeyguardLocked();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // On API 14 and 15, isKeyguardLocked is found by reflection. Any exception, including
            // from a null result being unboxed, counts as keyguard off.
            try {
                Method isKeyguardLocked = KeyguardManager.class
                        .getDeclaredMethod("isKeyguardLocked");
                return ((Boolean) isKeyguardLocked.invoke(keyguardManager)).booleanValue();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            isKeyguardOn = false;
        }
        return isKeyguardOn;
    }
}
