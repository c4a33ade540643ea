/*
 * Singleton that handles screen-saver ad requests and holds shared list and state fields.
 * requestAd builds an ad whose image slots depend on the current place id: place 0 gets icon and
 * cover, place 1 only the icon, and only while enabled is true. With no ad built it logs, fires
 * the lock callback and sends a failure report; otherwise it sends a report with a different
 * failure id. resetLists empties the public lists and sets the state fields back to -1.
 */
package com.drarivik.screensavernew.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drarivik.screensavernew.business.ad.AdImage;
import com.drarivik.screensavernew.business.ad.NativeAd2;
import com.talvelor.c.LockCallback;
import com.talvelor.report.ChargeAdsRequestReport;
import com.talvelor.util.PlaceIdHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdRequestManager {
    private AdRequestManager() {
        // The handler is static but created here, so postRefresh needs getInstance to have run
        // first; otherwise mHandler is still null.
        mHandler = new ScreenSaverHandler(this, Looper.getMainLooper());
        new ArrayList<>();
    }

    private static AdRequestManager instance = null;

    public static AdRequestManager getInstance() {
        if (instance == null) {
            synchronized (AdRequestManager.class) {
                if (instance == null) {
                    instance = new AdRequestManager();
                }
            }
        }
        return instance;
    }

    public final void requestAd(final Context context, final LockCallback adCallback) {
        if (context != null) {
            int placeId = PlaceIdHolder.placeIdGenerator.getPlaceId();

            NativeAd2 ad = null;

            // Place ids other than 0 and 1, or enabled being false, leave ad null.
            if (placeId == 0) {
                if (enabled) {
                    ad = new NativeAd2();
                    AdImage icon = new AdImage();
                    icon.imageSize = 1;
                    ad.getItems().add(icon);
                    AdImage cover = new AdImage();
                    cover.imageSize = 2;
                    ad.getItems().add(cover);
                }
            } else if (placeId == 1 && enabled) {
                ad = new NativeAd2();
                AdImage icon = new AdImage();
                icon.imageSize = 1;
                ad.getItems().add(icon);
            }

            if (ad == null) {
                StringBuilder builder = new StringBuilder().append("ScreenSaverAdManager").append("requestAD SourceId is null");
                Log.e("ssAd", builder.toString());
                if (adCallback != null) {
                    adCallback.onEvent();
                }

                final ChargeAdsRequestReport report = new ChargeAdsRequestReport();
                // The report's ad type is 2 for place 0 and 1 otherwise; failure ids 10085 and
                // 10086 tell the two paths apart.
                report.setFailedMsg("requestAD SourceId is null").setFailedId(10085)
                        .setAdType(placeId == 0 ? 2 : 1)
                        .setResultType(2).resetRequestCount().send(false);
            } else {
                new DefaultHolder();
                final ChargeAdsRequestReport report = new ChargeAdsRequestReport();
                report.setFailedMsg("getNativeAd is null").setFailedId(10086)
                        .setAdType(placeId == 0 ? 2 : 1)
                        .setResultType(2).resetRequestCount()
                        .send(false);

            }
        }
    }

    public List<NativeAd2> adListA = new ArrayList<>();
    public List<NativeAd2> adListB = new ArrayList<>();
    public List<Object> objectList = new ArrayList<>();
    public List<NativeAd2> adListC = new ArrayList<>();
    public List<NativeAd2> adListD = new ArrayList<>();
    public List<NativeAd2> adListE = new ArrayList<>();
    public List<NativeAd2> adListF = new ArrayList<>();

    public int stateA = -1;
    public int stateB = -1;
    public int stateC = -1;
    public int stateD = -1;
    public int stateE = -1;
    public int stateF = -1;
    public int stateG = -1;

    /**
     * The three state fields without a matching list are reset as well.
     */
    final void resetLists() {
        clearList(adListA);
        clearList(adListB);
        clearList(objectList);
        clearList(adListC);
        clearList(adListF);
        clearList(adListE);
        clearList(adListD);

        stateA = -1;
        stateB = -1;
        stateC = -1;
        stateD = -1;
        stateE = -1;
        stateF = -1;
        stateG = -1;
    }

    /**
     * Empties the list one element at a time through its iterator.
     */
    private static <T> void clearList(List<T> list) {
        for (final Iterator<T> it = list.iterator(); it.hasNext();) {
            it.next();
            it.remove();
        }
    }

    private static Handler mHandler = null;

    /**
     * Sends message 5 to the main-looper handler.
     */
    public static void postRefresh() {
        mHandler.obtainMessage(5).sendToTarget();
    }

    /**
     * Defaults to true; while false, requestAd always takes the failure path.
     */
    public boolean enabled = true;
}
