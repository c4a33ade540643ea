/*
 * Reacts to any change in the observed content by invalidating the container's alert drawables,
 * with onChange running through the supplied handler.
 */
package com.talvelor.ui.cover.slidehandle;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsChangeObserver extends ContentObserver{
	private SlideHandleViewContainer container;
	
	SettingsChangeObserver(SlideHandleViewContainer container, Handler handler) {
		super(handler);
		this.container = container;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		this.container.alertController.invalidateDrawables();
	}
}
