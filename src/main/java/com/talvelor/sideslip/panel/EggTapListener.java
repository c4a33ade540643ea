/*
 * Click handler for a settings entry. When the stored news-eggs switch is on, it opens the
 * news-eggs dialog directly. Otherwise it counts quick taps in the overlay's shared SwitchState
 * and fires that state's listener on the tenth tap.
 */
package com.talvelor.sideslip.panel;

import com.talvelor.sideslip.setting.OnSettingClickListener;
import com.talvelor.sideslip.setting.SideSlipPreferences;
import com.talvelor.sideslip.setting.SwitchState;

final class EggTapListener implements OnSettingClickListener {

    private SettingsOverlay host;

    EggTapListener(SettingsOverlay host) {
        this.host = host;
    }

    @Override
    public void onClick() {
        SideSlipPreferences.getInstance();
        if (SideSlipPreferences.getBoolean("need_open_news_eggs_switch", false)) {
            host.showNewsEggs();
        } else {
            SwitchState c = host.tapCounter;
            long now = System.currentTimeMillis();
            // A tap counts if it is the first ever or within 800 ms of the previous tap; e.g. taps
            // at 1000 and 1500 ms count 1 and 2, while a tap at 2400 ms resets the count to 0
            // without counting.
            if (c.timestamp == 0 || now - c.timestamp <= 800) {
                ++c.count;
                c.timestamp = now;
                // On the tenth counted tap the run restarts at zero and the listener fires;
                // SettingsOverlay sets that listener to itself.
                if (c.count == 10) {
                    c.count = 0;
                    if (null != c.listener) {
                        c.listener.onEvent();
                    }
                }
            } else {
                c.count = 0;
                c.timestamp = now;
            }
        }

    }
}
