/*
 * Sends the "chargemaster_act" event: reset fills the defaults, and setSource replaces the
 * placeholder source before send.
 */
package com.talvelor.report;

import com.alterel.AppInitializer;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

public final class ChargeActReport extends ReportBase {

    public ChargeActReport() {
        super("chargemaster_act");
        reset();
    }

    @Override
    public final void reset() {
        addParam("source", "source");
        // charge_type is 2 when the show scene is 1 and 1 for any other value, read at the moment
        // reset runs.
        int onOroff = ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getScreenSaverShowScene();
        addParam("charge_type", String.valueOf(onOroff == 1 ? 2 : 1));
    }

    public final ChargeActReport setSource(int source) {
        addParam("source", String.valueOf(source));
        return this;
    }
}
