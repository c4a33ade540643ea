/*
 * Holds the views, holders and listeners of the side slip settings screen in public fields that
 * other classes fill and read. Back presses are offered to the holders first, and the city adapter
 * is told to update only when no holder reports being dirty. A nested receiver turns a feedback
 * result broadcast into a toast.
 */
package com.talvelor.sideslip.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.talvelor.sideslip.sideslipwidget.SideSlipHeaderView;
import com.talvelor.ui.cover.CoverToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SideSlipMainSetting {
    public ViewGroup container;
    public OnSettingClickListener feedPanel;
    public SideSetSwitchHolder settingsPanel;
    public Context mContext;
    public FeedbackReceiver feedbackReceiver;
    public SideSlipHeaderView headerView;
    public Updatable cityAdapter;
    /**
     * Holders that handleBackPressed checks in list order.
     */
    public List<SideSetBaseHolder> items = new ArrayList<>();
    public com.talvelor.sideslip.SideSlipActionListener slideController;
    public com.talvelor.sideslip.sideslipwidget.CardActionListener scrollListener = new MainSettingViewClickHandler(this);
    public HolderListener refreshListener = new MainSettingListener(this);
    public SettingCallback clickListener = new MainSettingCardHandler(this);

    // Lets each holder consume the back press before the city list is updated.
    public final boolean handleBackPressed() {
        // The first holder whose isDirty returns true ends the loop, so later holders are not
        // asked and the adapter is not updated.
        for (SideSetBaseHolder holder : items) {
            if (holder.isDirty()) {
                return true;
            }
        }
        if (this.cityAdapter != null) {
            this.cityAdapter.update();
        }
        return false;
    }

    /**
     * Receives the feedback broadcast and reports its outcome as a toast, using the owning
     * setting's context.
     */
    public static class FeedbackReceiver extends CMBaseReceiver {
        private SideSlipMainSetting setting;

        public FeedbackReceiver(SideSlipMainSetting setting) {
            this.setting = setting;
        }

        @Override // com.cmcm.framecheck.receiver.CMBaseReceiver
        public void onReceiveInter(Context context, Intent intent) {
            if (intent != null) {
                // The extra is a JSON string. A code of 0 picks string kv and any other code picks
                // kt, and a missing or empty extra also shows kt.
                String result = intent.getStringExtra("feed_back_result_side_slip_feedbackResult");
                SideSlipMainSetting setting = this.setting;
                String msg = null;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // getInt throws JSONException when code is absent or not numeric, and then
                        // the trace is printed and no toast is shown.
                        int code = json.getInt("code");
                        if (code == 0) {
                            msg = setting.mContext.getString(R.string.kv);
                        } else {
                            msg = setting.mContext.getString(R.string.kt);
                        }
                        CoverToast.makeToast(setting.mContext, msg, 2000).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    CoverToast.makeToastFromResource(setting.mContext, R.string.kt, 2000).show();
                }
            }
        }

        @Override // com.cmcm.framecheck.receiver.CMBaseReceiver
        public void onReceiveInterAsync(Context context, Intent intent) {
        }
    }
}
