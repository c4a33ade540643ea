/*
 * Routes every activity start through the application context and rewrites the intent with
 * IntentRewriter before starting it.
 */
package com.drarivik.screensavernew;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * 启动Activity时自动加上NEW_TASK，处理后的intent启动失败时回退到原始intent
 * 
 */
public final class KeyguardSafeContextWrapper extends ContextWrapper {

    private Context mAppContext;

    public KeyguardSafeContextWrapper(Context base) {
        super(base.getApplicationContext());
        mAppContext = base.getApplicationContext();
    }

    @Override
    public final void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The copy is made after NEW_TASK is added and before rewrite changes intent in place, so
        // the fallback keeps the flag but none of the rewrite.
        Intent newIntent = new Intent(intent);//拷贝纯净intent以作异常保护
        
        com.alterel.intent.IntentRewriter.rewrite(intent, mAppContext);
        
        try {
            super.startActivity(intent);
        } catch(Exception e) {
            // If the fallback start also throws, that exception reaches the caller.
            super.startActivity(newIntent);
            e.printStackTrace();
        }
    }
}
