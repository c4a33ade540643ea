/*
 * Handles the single SHOW_ANIM message that UFOAnimActivity posts after loading its item names. It
 * hides the shared view controller, then installs a UFOAnimCallback bound to the activity and
 * those names. The names also become the controller's tags.
 */
package com.drarivik.screensavernew.ui;

import android.os.Handler;
import android.os.Message;

import com.drarivik.screensavernew.api.Providers;

import java.util.ArrayList;

final class UFOHandler extends Handler {
	static final int SHOW_ANIM = 0x10000;
	
	private UFOAnimActivity activity;

	UFOHandler(UFOAnimActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
    	
        switch (msg.what) {
            case SHOW_ANIM:
                // loadItems always assigns an ArrayList before sending this message, so the cast
                // holds.
                ArrayList<String> itemNames = (ArrayList<String>) activity.itemNames;

                Providers.viewController.onHide();
                UFOAnimCallback uFOAnimCallback = new UFOAnimCallback(activity, itemNames);
        		// setListener returns an object whose setTags is chained with the same names.
        		Providers.viewController.setListener(uFOAnimCallback).setTags(activity.itemNames);

                break;
            default:
                break;
        }
    }
}
