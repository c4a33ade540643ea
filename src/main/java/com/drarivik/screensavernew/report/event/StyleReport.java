package com.drarivik.screensavernew.report.event;

import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.ixvatra.security.AppContext;

public final class StyleReport extends ReportParams {
    /**
     * The four ints go in unchanged. style_id is the stored dynamic resource id selected by
     * getDynamicUiLocalAb().
     */
    public StyleReport(int i, int i2, int i3, int i4) {
        set("fromp", i);
        set("state", i2);
        set("uitype", i3);
        set("view", i4);
        set("style_id", ScreenSaverPrefs.getInstance(AppContext.getContext()).getDynamicResourceId(ScreenSaverSharedCache.getDynamicUiLocalAb()));
    }
}
