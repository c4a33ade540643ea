/*
 * Lifecycle plugin that wraps one weather card view for a single location in the side panel pager.
 * prepare builds the view lazily, and the BaseLockLifecycle callbacks pause, resume, restart or
 * tear it down. onPageSelected starts or stops the plugin as its page gains or loses selection.
 * The active flag is set in onStarted, which also requests fresh weather through
 * WeatherRefreshTask, and is cleared in onStopped. The click provider is stored so it can be
 * applied when the view is created after setCallback.
 */
package com.talvelor.sideslip;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.obsarel.weather.card.WeatherSlideView;
import com.obsarel.weather.request.address.AddressFormatter;
import com.obsarel.weather.request.model.ILocationData;
import com.obsarel.weather.sdk.ClickBinder;
import com.obsarel.weather.sdk.CityWeatherSource;
import com.obsarel.weather.sdk.ClickProvider;
import com.obsarel.weather.sdk.SdkConstants;
import com.obsarel.weather.sdk.WeatherView;
import com.talvelor.lifecycle.BaseLockLifecycle;

public final class SideWeatherPlugin extends BaseLockLifecycle {
    /**
     * True between onStarted and onStopped; onPageSelected uses it so it never starts twice or
     * stops a plugin that is not running.
     */
    private boolean active = false;
    private int cachedState;
    ILocationData locationData;
    /**
     * Page slot this plugin owns, compared with entryId modulo 10 in onPageSelected.
     */
    int myPosition;
    SdkConstants presenter;
    private Runnable refreshTask = new WeatherRefreshTask(this);
    private WeatherView weatherView;
    private ClickProvider callback;

    public SideWeatherPlugin(ILocationData data) {
        this.locationData = data;
        this.presenter = null;
    }

    public final SideWeatherPlugin setCallback(ClickProvider callback) {
        this.callback = callback;
        // isInstance is false for null, so before prepare the provider is only stored.
        if (ClickBinder.class.isInstance(weatherView)) {
            ((ClickBinder) weatherView).setClickProvider(callback);
        }
        return this;
    }

    /**
     * Makes the page's card list over its city's weather the first time; its content is the i3
     * child whose top margin the panel sets.
     */
    public final void prepare(Context context) {
        if (weatherView == null) {
            // A null location passes a null city code to forCity.
            WeatherSlideView view = new WeatherSlideView(context,
                    ((CityWeatherSource) SideSlipManager.getInstance().getScreenBridge())
                            .forCity(locationData == null ? null : locationData.getCityCode()),
                    AddressFormatter.describeLocation(locationData));
            view.getChildAt(0).setId(R.id.i3);
            weatherView = view;
            // Applies any provider that was set before the view existed.
            setCallback(callback);
        }
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void show() {
        // Pauses, quits and then starts again, so each show restarts the card.
        if (this.weatherView != null) {
            this.weatherView.pause();
            this.weatherView.quit();
            this.weatherView.start();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaches the view from its parent and drops the reference, so a later prepare builds a
        // fresh one.
        if (this.weatherView != null) {
            this.weatherView.quit();
            this.weatherView.start();
            this.weatherView.setListener(null);
            View view = this.weatherView.getView();
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            }
            this.weatherView = null;
        }
    }

    @Override
    public final void onStart(int flags) {
        this.cachedState = flags;
    }

    @Override
    public final void onStarted() {
        this.active = true;
        refreshTask.run();
    }

    @Override
    public final void onResume() {
        if (this.weatherView != null) {
            this.weatherView.resume();
        }
    }

    @Override
    public final void onPause() {
        if (this.weatherView != null) {
            this.weatherView.pause();
        }
    }

    @Override
    public final void onStopped() {
        this.active = false;
        if (this.weatherView != null) {
            this.weatherView.pause();
            this.weatherView.quit();
        }
    }

    @Override
    public final View getView() {
        View view = null;
        if (this.weatherView != null) {
            // Stops the card and clears its listener before handing out the view.
            this.weatherView.stop();
            this.weatherView.setListener(null);
            view = this.weatherView.getView();
        }
        return view;
    }

    public final void setMyPosition(int position) {
        this.myPosition = position;
        Log.d("Robin", "SideWeatherPluginView setMyPosition: " + position);
    }

    public final void onPageSelected(int entryId) {
        // Only the last decimal digit picks the page: entryId 23 gives position 3, so myPosition
        // must be 0 to 9 to ever match.
        int position = entryId % 10;
        // On entering, start gets the full entryId and then resume runs; on leaving, pause then
        // stop run; any other case does nothing, so selecting the same page again is ignored.
        if (!this.active && position == this.myPosition) {
            Log.d("Robin", "SideWeatherPluginView onPageSelected: & entry entryId: " + entryId + "  position:" + position + "  mMyPosition:" + this.myPosition);
            start(entryId);
            resume();
        } else if (this.active && position != this.myPosition) {
            Log.d("Robin", "SideWeatherPluginView onPageSelected: & leave entryId: " + entryId + "  position:" + position + "  mMyPosition:" + this.myPosition);
            pause();
            stop();
        }
    }
}
