package com.talvelor.sideslip;

import android.content.Context;
import android.content.Intent;

import com.cmcm.framecheck.receiver.CMBaseReceiver;

/**
 * Receiver built on CMBaseReceiver whose synchronous and asynchronous receive hooks are both
 * empty, so delivered intents are ignored.
 */
public class CmSideProviderReceiver extends CMBaseReceiver  {
    @Override
    public void onReceiveInter(Context context, Intent intent) {

    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {

    }
}
