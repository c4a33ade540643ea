/*
 * Option handler that stores the chosen scene position under screen_saver_show_scene. For
 * positions 1 and 2 it also updates the activity's summary text and sends a mode report.
 */
package com.drarivik.ss5.ui.activity;

import com.alterel.AppInitializer;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.ss5.report.SettingModeReport;
import com.drarivik.ss5.ui.widget.OnOptionSelectedListener;

final class SceneSelectListener implements OnOptionSelectedListener {

    private ScreenSaverSettingActivity activity;

    SceneSelectListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOptionSelected(int pos) {
        // Saved before the switch, so any position is persisted, even one with no case below.
        ScreenSaverPrefs.getInstance(AppInitializer.getContext())
                .putInt("screen_saver_show_scene", pos);
        // Position 1 shows string kc and reports op 2, and position 2 shows kd and reports op 3;
        // any other position changes no text and sends no report.
        switch (pos) {
            case 1:
                this.activity.optionSummaryText
                        .setText(this.activity.getString(R.string.kc));
                new SettingModeReport().setOp((byte) 2).send(false);
                break;
            case 2:
                this.activity.optionSummaryText
                        .setText(this.activity.getString(R.string.kd));
                new SettingModeReport().setOp((byte) 3).send(false);
                break;
        }
    }
}
