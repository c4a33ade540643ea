package com.drarivik.screensaverold.mutual;

import android.content.Context;
import android.content.Intent;

import com.cmcm.framecheck.receiver.CMBaseReceiver;

public class CharingSaverStateReceiver extends CMBaseReceiver {

    @Override
    public void onReceiveInter(Context context, Intent intent) {
	}

	@Override
	public void onReceiveInterAsync(Context context, Intent intent) {
	}

}
