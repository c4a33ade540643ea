/*
 * A blank full-screen activity that other code shows with launch and removes with hide. It keeps a
 * static reference to the current instance, so hide can finish it from anywhere. The instance
 * registers itself in onCreate only while CoverStatus.isAdded() is true, and finishes at once
 * otherwise. When the keyguard is not secure, the window also asks to dismiss it.
 */
package com.drarivik.ss5.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.alterel.AppInitializer;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.ss5.CoverStatus;
import com.talvelor.util.KeyguardUtils;

public class BackgroundActivity extends Activity {
    private static BackgroundActivity sInstance = null;
    /**
     * Identity of the registered instance. onDestroy clears sInstance only when the destroyed
     * activity matches it, so finishing an older instance does not drop a newer one.
     */
    private static int sInstanceHash = 0;

    public static void launch(Context context) {
        try {
            Intent intent = new Intent(context, BackgroundActivity.class);
            // Required when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hide() {
        BackgroundActivity instance = sInstance;
        if (instance != null) {
            instance.finish();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.ud);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (!KeyguardUtils.isKeyguardSecure(AppInitializer.getContext())) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= 4194304;
            window.setAttributes(attrs);
        }

        if (!CoverStatus.isAdded()) {
            finish();
        } else {
            sInstance = this;
            sInstanceHash = hashCode();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (hashCode() == sInstanceHash) {
            sInstance = null;
        }
    }
}
