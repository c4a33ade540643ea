/*
 * Shows a dialog-style promotion screen that can appear on top of the lock screen. onCreate fills
 * the title, body and button from cloud strings with local fallbacks, counts and timestamps each
 * showing, and sends open reports. onClick either just closes or, for the button, stores the
 * promote interval, enable time and promote flag, sends a click report and closes.
 */
package com.talvelor.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.base.util.ui.TextUnitConverter;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.ActionReport;
import com.drarivik.screensavernew.ui.ChargeMasterBaseActivity;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.report.CmChargeGuideOpenReport;
import com.talvelor.screensaver.KeyguardUtils;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;
import com.talvelor.util.ChargeMasterPrefs;

public class DialogActivity extends ChargeMasterBaseActivity implements View.OnClickListener{
    private Context mContext;

    @Override
    public void onCreate(Bundle bundle) {
        mContext = getApplicationContext();

        // The check is true only on API 19 and 20, and only there does a locked keyguard switch to
        // the alternate theme. setTheme has to come before super.onCreate and setContentView to
        // affect the views they create.
        final boolean bIsJBLteVersion =
                Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT
                        || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH;
        if (bIsJBLteVersion) {
            if (KeyguardUtils.isKeyguardLocked(mContext)) {
                setTheme(R.style.bw);
            }
        }

        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // requestWindowFeature must run before setContentView, because Android throws if it is
        // called afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.ud);
        setContentView(R.layout.j);
        TextView tvTitle = (TextView) findViewById(R.id.cq);
        TextView tvContent = (TextView) findViewById(R.id.cs);
        Button btn = (Button) findViewById(R.id.ct);
        ImageView imgClose = (ImageView) findViewById(R.id.cr);
        TextView tvAppName = (TextView) findViewById(R.id.cu);
        tvAppName.setVisibility(View.VISIBLE);
        // loadIcon returns null on failure, and the title then gets no leading icon.
        Drawable dr = loadIcon();

        if (dr != null) {
            int paddingPix = TextUnitConverter.dpToPx(this, 24.0F);
            dr.setBounds(0, 0, paddingPix, paddingPix);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
        }

        // The three texts follow one rule: read a cloud value under the box language key, and use
        // the local string when the cloud gives the default or an empty string.
        String def = getString(R.string.jf);
        String val = DependenceHolder.instance.getCloudStringAlt(
                "cloud_screen_saver_box_language_key","screen_saver_box_content_text",def);
        tvContent.setText(TextUtils.isEmpty(val) ? def : val);


        def = getString(R.string.h_);
        val = DependenceHolder.instance.getCloudStringAlt(
                "cloud_screen_saver_box_language_key","screen_saver_box_title_text", def);
        tvTitle.setText(TextUtils.isEmpty(val) ? def : val);


        def = getString(R.string.je);
        val = DependenceHolder.instance.getCloudStringAlt(
                "cloud_screen_saver_box_language_key","screen_saver_box_button_text", def);
        btn.setText(TextUtils.isEmpty(val) ? def : val);


        btn.setOnClickListener(DialogActivity.this);
        imgClose.setOnClickListener(DialogActivity.this);

        // The show counter is read, incremented and written back: a stored 2 becomes 3, and a
        // missing value counts as 0, so the first showing stores 1. The time of this showing is
        // saved alongside the counter.
        int recommendTimes = DependenceHolder.instance.
                getIntPref("screen_saver_recommend_screen_saver_count",0 );
        ++recommendTimes;
        DependenceHolder.instance.
                setLongPref("screen_saver_recommend_screen_saver_time", System.currentTimeMillis());
        DependenceHolder.instance.
                setIntPref("screen_saver_recommend_screen_saver_count", recommendTimes);

        // The open event uses info type 1 here and type 2 for the button in onClick, so the two
        // reports tell a showing apart from a button press.
        new CmChargeGuideOpenReport().markGuideOpened()
                .setInfocType(1).send(false);

        // Sends an ActionReport with second byte 3 on showing; onClick sends the same report with
        // 1 when the button is pressed.
        ReportManager.getInstance().report(new ActionReport((byte) 6, (byte) 3, 0, (byte) 0));

        ChargeMasterHelper.getLogger();

    }

    /**
     * Returns the bundled drawable, or null when the lookup throws or yields null, so callers need
     * only a null check.
     */
    private Drawable loadIcon() {
        Drawable dr = null;
        try {
            dr = getResources().getDrawable(R.drawable.tk);
            if (dr != null) {
                return dr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the close image and the main button react. The close image finishes without saving
     * anything.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cr) {
            finish();
        } else if (v.getId() == R.id.ct) {
            ChargeMasterHelper.getLogger();
            // For the button, the promote interval is set to 300, the enable time is recorded and
            // the promote-based enable is flagged in ScreenSaverPrefs. The click is then reported
            // before the screen closes.
            DependenceHolder.instance.setPromoteInterval(300);
            ChargeMasterPrefs.getInstance();
            ChargeMasterPrefs.setEnabledTimeFromPlugDialog2(System.currentTimeMillis());
            ScreenSaverPrefs.getInstance(mContext).putBoolean("pref_enable_by_promote",true);
            new CmChargeGuideOpenReport().markGuideOpened()
                    .setInfocType(2).send(false);

            ReportManager.getInstance().report(new ActionReport((byte) 6, (byte) 1, 0, (byte) 0));

            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
