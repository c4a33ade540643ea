/*
 * Stores only the weather panel from attach or apply, ignoring the other windows, and shows it on
 * execute or finish.
 */
package com.talvelor.sideslip.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvelor.sideslip.panel.FeedPanel;
import com.talvelor.sideslip.panel.SettingsOverlay;
import com.talvelor.sideslip.panel.SlideHandleWindow;
import com.talvelor.sideslip.panel.WeatherSlideView;

/**
 * Opens the weather panel.
 */
public class ShowWeatherCommand implements ISidePanelCommand {
    public static final Parcelable.Creator<ShowWeatherCommand> CREATOR = new Parcelable.Creator<ShowWeatherCommand>() {
        @Override
        public ShowWeatherCommand createFromParcel(Parcel source) {
            // Nothing is read from or written to the parcel, so an unparcelled command starts with
            // no panel and does nothing until attach or apply supplies one.
            return new ShowWeatherCommand();
        }

        @Override
        public ShowWeatherCommand[] newArray(int size) {
            return new ShowWeatherCommand[size];
        }
    };

    private WeatherSlideView weather;

    @Override
    public void attach(SlideHandleWindow handle, FeedPanel feed, WeatherSlideView weather, SettingsOverlay settings) {
        this.weather = weather;
    }

    @Override
    public void execute() {
        if (weather != null) {
            weather.show();
        }
    }

    @Override
    public void apply(WeatherSlideView weather, SettingsOverlay settings) {
        this.weather = weather;
    }

    @Override
    public void finish() {
        // Shows the panel and then drops the reference, so any later execute or finish does
        // nothing until a new attach or apply.
        execute();
        weather = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
