/*
 * Broadcast receiver that starts PermanentService with the receiving context for any intent it
 * gets, without checking the action.
 */
package com.drarivik.screensavershared.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alterel.PermanentService;

/**
 * 处理用户解锁操作时的重要操作
 *
 */
public class ScreenUnLockReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		PermanentService.startService(context);
		
	}
}
