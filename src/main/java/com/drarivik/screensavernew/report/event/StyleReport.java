/*
 * Style event holding the given origin, state, UI type and view. Its style_id is looked up through
 * ScreenSaverPrefs using the value from ScreenSaverSharedCache.getDynamicUiLocalAb().
 */
package com.drarivik.screensavernew.report.event;

import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.ixvatra.security.AppContext;

public final class StyleReport extends ReportParams {
    public StyleReport(int from, int state, int uiType, int view) {
        set("fromp", from);
        set("state", state);
        set("uitype", uiType);
        set("view", view);
        set("style_id", ScreenSaverPrefs.getInstance(AppContext.getContext()).getDynamicResourceId(ScreenSaverSharedCache.getDynamicUiLocalAb()));
    }
}
