/*
 * Sends "cm_weather_feed_list_ad". reset fills the defaults and samples network availability and
 * lock state at that moment. reportFeed sends a fresh report with a scene and action 10.
 */
package com.talvelor.report;

import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.util.AppUtils;

public final class WeatherFeedListAdReport extends ReportBase {
    public WeatherFeedListAdReport() {
        super("cm_weather_feed_list_ad");
    }

    public static void reportFeed( int scene ) {
        final WeatherFeedListAdReport report = new WeatherFeedListAdReport();
        report.setSource( scene ).setAction( 10 ).send( true );
    }

    public WeatherFeedListAdReport setSource(int val) {
        this.addParam("source", String.valueOf(val));
        return this;
    }

    public WeatherFeedListAdReport setAction(int val) {
        // The action is cast to byte first, so 300 is sent as 44.
        this.addParam("action", String.valueOf((byte)val));
        return this;
    }

    public WeatherFeedListAdReport setAdType(String adType) {
        this.addParam("adtype", adType);
        return this;
    }

    @Override
    public final void reset() {
        super.reset();
        SideSlipManager.getInstance();
        setSource(0).setAction(0);
        addParam("errcode", "0");
        setAdType("");
        long loadTime = 0;
        // The clamp keeps the long within int range before the cast; starting from 0, it yields
        // "0".
        if( loadTime > Integer.MAX_VALUE ) {
        	loadTime =  Integer.MAX_VALUE;
        } else if( loadTime < Integer.MIN_VALUE ) {
        	loadTime = Integer.MIN_VALUE;
        }
        this.addParam( "loadtime", String.valueOf( (int)loadTime ) );
        // hasNet and islock reflect the state when reset ran, not when send is called.
        final boolean hasNet = AppUtils.isNetworkAvailable(DependenceHolder.instance.getAppContext());
        this.addParam("hasNet", hasNet ? "1" : "0");
        final boolean isLocked = DependenceHolder.instance.isDeviceLocked();
        this.addParam("islock", isLocked ? "1" : "0");
        this.addParam("version", "5");
    }
}
