/*
 * Runs messages on the given looper for the slide handle container. Only message code 1 does
 * anything: it hides the alert views and the temperature and records that no weather is shown.
 */
package com.talvelor.ui.cover.slidehandle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

final class SlideHandleMessageHandler extends Handler {

	private SlideHandleViewContainer container;
	
	SlideHandleMessageHandler(SlideHandleViewContainer container, Looper myLooper) {
		super(myLooper);
		this.container = container;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			container.alertController.setVisibility(View.GONE);
			container.hideTemperature(View.GONE);
			container.showType = SlideHandleViewContainer.ShowType.NO_WEATHER;
			break;
		default:
			break;
		}
	}
}
