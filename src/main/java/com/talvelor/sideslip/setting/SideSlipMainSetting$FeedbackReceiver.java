package com.talvelor.sideslip.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.talvelor.ui.cover.CoverToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a toast for the feedback result carried in the broadcast.
 */
public class SideSlipMainSetting$FeedbackReceiver extends CMBaseReceiver {
    private SideSlipMainSetting setting;

    public SideSlipMainSetting$FeedbackReceiver(SideSlipMainSetting setting) {
        this.setting = setting;
    }

    @Override // com.cmcm.framecheck.receiver.CMBaseReceiver
    public void onReceiveInter(Context context, Intent intent) {
        if (intent != null) {
            // The extra is expected to be JSON with an int "code".
            String result = intent.getStringExtra("feed_back_result_side_slip_feedbackResult");
            SideSlipMainSetting setting = this.setting;
            String msg = null;
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    // Code 0 shows kv. Any other code shows kt.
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
                // A missing or empty result shows kt.
                CoverToast.makeToastFromResource(setting.mContext, R.string.kt, 2000).show();
            }
        }
    }

    @Override // com.cmcm.framecheck.receiver.CMBaseReceiver
    public void onReceiveInterAsync(Context context, Intent intent) {
    }
}
