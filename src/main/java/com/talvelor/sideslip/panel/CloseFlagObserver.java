/*
 * Content observer that hides the weather slide view when a change arrives whose URI id lacks flag
 * 513, as tested by ConflictFlagUtils. Changes that arrive while the view is not visible are
 * ignored. WeatherSlideView creates it with a main-looper handler, so onChange runs on the UI
 * thread.
 */
package com.talvelor.sideslip.panel;

import android.content.ContentUris;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.conflict.core.ConflictFlagUtils;

@SuppressWarnings("unused")
final class CloseFlagObserver extends ContentObserver {

    private WeatherSlideView weatherView;


    CloseFlagObserver(WeatherSlideView weatherView, Handler handler) {
        super(handler);
        this.weatherView = weatherView;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        if (!weatherView.isVisible()) {
        	SideSlipManager.getInstance();
        	return;
        }
        // The flags travel as the numeric last path segment of the URI; parseId reads it as a
        // long, and the cast keeps the low 32 bits.
        int id = (int) ContentUris.parseId(uri);
        new StringBuilder("mCloseObserver  flags=").append(Integer.toHexString(id));
        SideSlipManager.getInstance();
        // When hasFlag reports 513 the view is left as it is; any other flag set hides it.
        if (ConflictFlagUtils.hasFlag(id, 513)) {
        	SideSlipManager.getInstance();
        } else {
        	SideSlipManager.getInstance();
            weatherView.hide();
        }
    }
}
