/*
 * Native ad holding only a context and a map of extras. It reports type name "av" and has no
 * underlying ad object.
 */
package com.cmcm.adsdk.adapter;

import android.content.Context;
import android.view.View;

import com.cmcm.adsdk.nativead.CMNativeAd;

import java.util.Map;

public final class MapNativeAd extends CMNativeAd {
    public Context context;
    public Map<String, Object> extras;

    public MapNativeAd(Context context, Map map) {
        this.context = context;
        this.extras = map;
    }

    @Override
    public final void registerViewForInteraction(View targetView) {
        // Registering any view counts as an impression at once; the view itself is not used.
        recordImpression();
    }

    @Override
    public final void unregisterView() {
    }

    @Override
    public final String getAdTypeName() {
        return "av";
    }

    @Override
    public final Object getAdData() {
        return null;
    }
}
