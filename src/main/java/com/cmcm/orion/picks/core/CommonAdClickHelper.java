/*
 * Wraps a Context and adds FLAG_ACTIVITY_NEW_TASK to every intent passed to the one-argument
 * startActivity; the flag is set on the caller's own Intent object before the call is delegated.
 */
package com.cmcm.orion.picks.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * The context an ad click opens its target from; activities start in a new task, since the
 * click may come from outside an activity.
 */
public final class CommonAdClickHelper extends ContextWrapper {

    public CommonAdClickHelper(Context base) {
        super(base);
    }

    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }
}
