/*
 * Pairs Parcelable with two call sequences, attach then execute or apply then finish, each handing
 * the command the windows it acts on.
 */
package com.talvelor.sideslip.command;

import android.os.Parcelable;

import com.talvelor.sideslip.panel.FeedPanel;
import com.talvelor.sideslip.panel.SettingsOverlay;
import com.talvelor.sideslip.panel.SlideHandleWindow;
import com.talvelor.sideslip.panel.WeatherSlideView;

/**
 * A command sent to a side panel service in its start intent ("side_service_command(s)"). The
 * lock screen service attaches its windows and executes it; the charge screen's weather service
 * applies it to its weather panel and settings, then finishes it.
 */
public interface ISidePanelCommand extends Parcelable {

    /**
     * Receives every window, even when an implementation stores only some of them.
     */
    void attach(SlideHandleWindow handle, FeedPanel feed, WeatherSlideView weather, SettingsOverlay settings);

    void execute();

    void apply(WeatherSlideView weather, SettingsOverlay settings);

    /**
     * Ends the apply sequence; ShowWeatherCommand both acts and drops its window reference here.
     */
    void finish();
}
