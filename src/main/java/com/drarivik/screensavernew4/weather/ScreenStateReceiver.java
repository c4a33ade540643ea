/*
 * Sends screen-off, user-present, screen-on and close-all broadcasts to small tasks posted on the
 * main handler, which act on the service's window group. Screen-off also queues a usage report
 * when 12 hours have passed since the last one.
 */
package com.drarivik.screensavernew4.weather;

import android.content.Context;
import android.content.Intent;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.talvelor.sideslip.setting.SideSlipPreferences;
import com.talvelor.util.MainHandler;

/**
 * Forwards screen state broadcasts to the service's window group.
 */
class ScreenStateReceiver extends CMBaseReceiver
{
	final ScreenSaverWeatherService service;

	ScreenStateReceiver(ScreenSaverWeatherService service)
	{
		this.service = service;
	}

	/**
	 * Left empty; all handling happens in onReceiveInterAsync.
	 */
	@Override
	public void onReceiveInter(Context context, Intent intent)
	{
	}


	@Override
	public void onReceiveInterAsync(Context context, Intent intent)
	{
		final String action = intent.getAction();
		if (action.equals(Intent.ACTION_SCREEN_OFF))
		{
			// Posting with zero delay makes the window work run on the main handler's thread.
			MainHandler.getInstance().postDelayed(new ScreenOffTask(this), 0);
			// The interval is 12 hours (43,200,000 ms). The new timestamp is saved before the
			// report task is queued, so screen-offs inside the next 12 hours skip the report.
			if (System.currentTimeMillis() - SideSlipPreferences.getInstance().getLastFuyipingReportActiveTime() > 43200000 /* 1000*3600*12  */)
			{
				SideSlipPreferences.getInstance().saveLong("last_fuyiping_report_active_time", System.currentTimeMillis());
				BackgroundThread.post(service.reportTask);
			}
		}
		else if (action.equals(Intent.ACTION_USER_PRESENT))
		{
			MainHandler.getInstance().postDelayed(new UserPresentTask(this), 0);
		}
		else if (action.equals(Intent.ACTION_SCREEN_ON))
		{
			MainHandler.getInstance().postDelayed(new ScreenOnTask(this), 0);
		}
		else if (action.equals(ScreenSaverWeatherService.closeWindowsAction))
		{
			// Close-all waits one second before hiding the group.
			MainHandler.getInstance().postDelayed(new HideWindowsTask(this), 1000);
		}
	}
}
