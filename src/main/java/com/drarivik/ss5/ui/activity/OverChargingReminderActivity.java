/*
 * The settings screen for the over-charging reminder, covering an on/off switch, a do-not-disturb
 * switch with a time window set on four number pickers, and the alarm sound. Two
 * OverChargingTimeHelper objects read the same preferences: currentState takes every edit from
 * clicks and pickers, and savedState is the baseline. onPause writes currentState to preferences
 * only when it differs from savedState, then reloads the baseline. onResume reloads currentState
 * before redrawing, so the screen shows the stored values after each resume. The alarm sound
 * bypasses this path and is stored directly when the system ringtone picker returns.
 */
package com.drarivik.ss5.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alterel.AppInitializer;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.alterel.util.AppLaunchHelper;
import com.alterel.util.RingtoneUtils;
import com.drarivik.screensavernew.DismissKeyguardActivity;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.StatusReport;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavershared.avoid.OverChargingSoundHelper;
import com.drarivik.ss5.ui.widget.CommonSwitchButton;
import com.drarivik.ss5.ui.widget.KNumberPicker;
import com.drarivik.ss5.ui.widget.ValueChangeListener;
import com.drarivik.ss5.report.OverchargeReminderReport;

public class OverChargingReminderActivity extends CMBaseActivity implements View.OnClickListener,
        ValueChangeListener {
    private static final String TAG = OverChargingReminderActivity.class.getSimpleName();
    private View backButton;
    private ImageView closeIcon;
    private TextView alarmText;
    private View ringtoneRow;
    private TextView descriptionText;
    private TextView actionText;
    private TextView statusText;
    private TextView timeText;
    private ImageView disabledIcon;
    private CommonSwitchButton reminderSwitch;
    private CommonSwitchButton disturbSwitch;
    /**
     * The editable copy of the settings; onClick and onValueChange change it, and both refresh
     * methods read it.
     */
    private OverChargingTimeHelper currentState;
    /**
     * The last stored settings, which onPause uses to decide whether anything needs writing.
     */
    private OverChargingTimeHelper savedState;
    private KNumberPicker startHourPicker;
    private KNumberPicker startMinutePicker;
    private KNumberPicker endHourPicker;
    private KNumberPicker endMinutePicker;
    /**
     * Resource URI of the bundled default alarm, built in onCreate. It is offered as the picker's
     * default entry, and a pick equal to it is stored as an empty string.
     */
    private String defaultRingtoneUri = null;
    /**
     * Where the screen was opened from. Types 3 and 9 show it over the lock screen, and type 3
     * also closes it on pause.
     */
    private int fromType = 0;
    /**
     * onDestroy reports this as 1 when true and 2 when false; the disturb switch and each
     * refreshPickers call set it.
     */
    private boolean userChanged = false;
    /**
     * True while the ringtone picker is open, so the pause the picker causes does not finish a
     * type-3 screen. It is cleared when request code 1 returns.
     */
    private boolean ringtonePicking = false;

    /**
     * NEW_TASK lets a non-activity context start it, and CLEAR_TOP drops activities above an
     * existing instance in the task; type travels in the from_type extra.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, OverChargingReminderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from_type", type);
        context.startActivity(intent);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.g);

        fromType = getIntent().getIntExtra("from_type", 0);
        if (fromType == 3 || fromType == 9) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        defaultRingtoneUri = "android.resource://" + getPackageName() + "/" + R.raw.default_alarm;

        findViewById(R.id.j3).setOnClickListener(this);

        backButton = findViewById(R.id.j2);
        backButton.setOnClickListener(this);

        ringtoneRow = findViewById(R.id.c_);
        ringtoneRow.setOnClickListener(this);
        alarmText = (TextView) findViewById(R.id.cb);
        // An empty stored URI means the default alarm, which is shown with R.string.ac.
        String ringtoneUri = ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getOverChargeAlarmUri();
        if (TextUtils.isEmpty(ringtoneUri)) {
            alarmText.setText(R.string.ac);
        } else {
            alarmText.setText(RingtoneUtils.getRingtoneTitle(AppInitializer.getContext(),
                    Uri.parse(ringtoneUri)));
        }

        actionText = (TextView) findViewById(R.id.j4);
        actionText.setText(R.string.bd);
        actionText.setOnClickListener(this);

        closeIcon = (ImageView) findViewById(R.id.j3);
        closeIcon.setOnClickListener(this);

        descriptionText = (TextView) findViewById(R.id.c8);
        descriptionText.setText(Html.fromHtml(getString(R.string.af)));

        statusText = (TextView) findViewById(R.id.c6);
        timeText = (TextView) findViewById(R.id.ce);
        disabledIcon = (ImageView) findViewById(R.id.cl);

        reminderSwitch = (CommonSwitchButton) findViewById(R.id.c7);
        reminderSwitch.setOnClickListener(this);
        disturbSwitch = (CommonSwitchButton) findViewById(R.id.cf);
        disturbSwitch.setOnClickListener(this);

        startHourPicker = (KNumberPicker) findViewById(R.id.ch);
        // Hour pickers take 0 to 23 and minute pickers 0 to 59; each picker calls back into
        // onValueChange through its valueChangeListener field.
        startHourPicker.setMaxValue(23);
        startHourPicker.setMinValue(0);
        startHourPicker.setFocusable(true);
        startHourPicker.setFocusableInTouchMode(true);
        startHourPicker.valueChangeListener = this;

        startMinutePicker = (KNumberPicker) findViewById(R.id.ci);
        startMinutePicker.setMaxValue(59);
        startMinutePicker.setMinValue(0);
        startMinutePicker.setFocusable(true);
        startMinutePicker.setFocusableInTouchMode(true);
        startMinutePicker.valueChangeListener = this;

        endHourPicker = (KNumberPicker) findViewById(R.id.cj);
        endHourPicker.setMaxValue(23);
        endHourPicker.setMinValue(0);
        endHourPicker.setFocusable(true);
        endHourPicker.setFocusableInTouchMode(true);
        endHourPicker.valueChangeListener = this;

        endMinutePicker = (KNumberPicker) findViewById(R.id.ck);
        endMinutePicker.setMaxValue(59);
        endMinutePicker.setMinValue(0);
        endMinutePicker.setFocusable(true);
        endMinutePicker.setFocusableInTouchMode(true);
        endMinutePicker.valueChangeListener = this;

        ((ScrollView) findViewById(R.id.c9)).smoothScrollTo(0, 1);

        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        // Both start from the same preferences, so nothing counts as changed until the user edits
        // currentState.
        savedState = new OverChargingTimeHelper(prefs);
        currentState = new OverChargingTimeHelper(prefs);
        ReportManager.getInstance().report(new StatusReport((byte) 1, (byte) 1, (byte) 0, (byte) 0));

        new OverchargeReminderReport().setOp((byte) 1).setFeatures((byte) 100)
                .setAction((byte) 100).send(false);
    }

    public final int getStatusBarColor() {
        return R.color.c;
    }

    protected void onResume() {
        super.onResume();
        // Reloads from preferences so the screen shows what onPause last stored, then redraws the
        // switches and pickers.
        currentState.loadPrefs();
        refreshSwitches();
        refreshPickers();
    }

    public void onDestroy() {
        OverChargingTimeHelper params;
        byte stateCode;
        params = currentState;
        // Encodes the final switches. Reminder on with disturb on gives 3, on with disturb off
        // gives 4, off with disturb on gives 5, and off with both off gives 6.
        if (!params.overChargingEnabled) {
            stateCode = params.disturbEnabled ? (byte) 5 : (byte) 6;
        } else if (params.disturbEnabled) {
            stateCode = (byte) 3;
        } else {
            stateCode = (byte) 4;
        }
        ReportManager.getInstance().report(new StatusReport((byte) 1,
                (byte) 3,
                stateCode,
                userChanged ? (byte) 1 : (byte) 2));
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        OverChargingTimeHelper current = currentState;
        OverChargingTimeHelper saved = savedState;
        // The time window is compared through timeMsg alone, not startTime or endTime.
        // current.timeMsg must not be null, because equals is called on it.
        boolean unchanged = current.overChargingEnabled == saved.overChargingEnabled
                && current.disturbEnabled == saved.disturbEnabled
                && current.timeMsg.equals(saved.timeMsg);
        if (unchanged) {
            Log.d(TAG, "trySaveIfUserChange: pass.");
        } else {
            Log.d(TAG, "trySaveIfUserChange: ok");
            OverChargingTimeHelper state = currentState;
            state.prefs.putBoolean("overcharging_reminder", state.overChargingEnabled);
            state.prefs.putBoolean("overcharging_disturb", state.disturbEnabled);
            state.prefs.putString("overcharging_disturb_time", state.timeMsg);
            Log.d(OverChargingTimeHelper.TAG, "save: mChargingReminderOn = " + state.overChargingEnabled
                    + ", mChargingDisturbOn = " + state.disturbEnabled + ", mTimeMsg = " + state.timeMsg);
            // Re-reads the baseline so the next pause compares against what was just written, then
            // tells the sound helper to pick up the new settings.
            savedState.loadPrefs();
            OverChargingSoundHelper.getInstance().refreshSoundState();
        }

        // A type-3 screen closes whenever it leaves the foreground, except while the ringtone
        // picker is in front.
        if (fromType == 3 && !ringtonePicking) {
            finish();
        }
    }

    /**
     * Switch state code for StatusReport: true gives 2 and false gives 1. This is the reverse of
     * the action sent in OverchargeReminderReport, which uses 1 for on and 2 for off.
     */
    private static byte toSwitchByte(boolean enabled) {
        return enabled ? (byte) 2 : (byte) 1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.c7:
                // Turning the reminder off records the current time in milliseconds under
                // ss_over_charge_close_time; turning it on leaves that value alone.
                currentState.overChargingEnabled = !currentState.overChargingEnabled;
                if (!currentState.overChargingEnabled) {
                    ScreenSaverPrefs instance = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
                    instance.putLong("ss_over_charge_close_time", System.currentTimeMillis());
                }
                refreshSwitches();
                ReportManager.getInstance().report(new StatusReport((byte) 2,
                        (byte) 2,
                        toSwitchByte(currentState.overChargingEnabled),
                        (byte) 0));

                new OverchargeReminderReport().setOp((byte) 2).setFeatures((byte) 1)
                        .setAction((byte) (currentState.overChargingEnabled ? 1 : 2)).send(false);
                return;
            // Opens the system ringtone picker with the stored alarm preselected, or the system
            // default ringtone when none is stored. The bundled alarm is offered as the default
            // entry, and silence is hidden.
            case R.id.c_:
                String currentUri = ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getOverChargeAlarmUri();
                String pickerTitle = getString(R.string.ag);
                String defaultUri = defaultRingtoneUri;
                Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
                // When RingtoneUtils.hasRingtonePicker is true, the intent is pinned to the media
                // provider's picker activity instead of letting the system resolve the action.
                if (RingtoneUtils.hasRingtonePicker(getApplication())) {
                    intent.setComponent(new ComponentName("com.android.providers.media",
                            "com.android.providers.media.RingtonePickerActivity"));
                }

                intent.putExtra("android.intent.extra.ringtone.TYPE", RingtoneManager.TYPE_RINGTONE);
                intent.putExtra("android.intent.extra.ringtone.TITLE", pickerTitle);
                intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
                intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false);

                intent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", Uri.parse(defaultUri));
                if (!TextUtils.isEmpty(currentUri)) {
                    intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(currentUri));
                } else {
                    intent.putExtra("android.intent.extra.ringtone.EXISTING_URI",
                            Settings.System.DEFAULT_RINGTONE_URI);
                }
                // Only a successful start marks the picker as open. For the lock-screen types 3
                // and 9, it also starts DismissKeyguardActivity.
                boolean started = AppLaunchHelper.startForResult(this, intent);
                if (started) {
                    ringtonePicking = true;
                    if (fromType == 3 || fromType == 9) {
                        DismissKeyguardActivity.startDismissActivity(this);
                    }

                    new OverchargeReminderReport().setOp((byte) 2).setFeatures((byte) 2)
                            .setAction((byte) 3).send(false);
                }
                return;

            case R.id.cf:
                currentState.disturbEnabled = !currentState.disturbEnabled;
                refreshSwitches();
                userChanged = true;
                ReportManager.getInstance().report(new StatusReport((byte) 3,
                        (byte) 2,
                        toSwitchByte(currentState.disturbEnabled),
                        (byte) 0));

                new OverchargeReminderReport().setOp((byte) 2).setFeatures((byte) 3)
                        .setAction((byte) (!currentState.disturbEnabled ? 2 : 1)).send(false);
                return;
            // The back control and the close icon both just finish; pending edits are still saved
            // by onPause.
            case R.id.j2:
                finish();
                return;
            case R.id.j3:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onValueChange(KNumberPicker picker, int oldVal, int newVal) {
        // Routes the new value by picker id into the matching hour or minute of startTime or
        // endTime, then rebuilds timeMsg, which onPause compares. For example, endHourPicker
        // moving to 7 sets endTime's hour to 7. All four pickers are then reset from currentState.
        int id = picker.getId();
        Log.d(TAG, "onValueChange: pickerId = " + id + ", oldVal = " + oldVal + ", newVal = " + newVal);
        if (id == startHourPicker.getId()) {
            OverChargingTimeHelper state = currentState;
            state.startTime.setHours(newVal);
            state.updateTimeMsg();
        } else if (id == startMinutePicker.getId()) {
            OverChargingTimeHelper state = currentState;
            state.startTime.setMinutes(newVal);
            state.updateTimeMsg();
        } else if (id == endHourPicker.getId()) {
            OverChargingTimeHelper state = currentState;
            state.endTime.setHours(newVal);
            state.updateTimeMsg();
        } else if (id == endMinutePicker.getId()) {
            OverChargingTimeHelper state = currentState;
            state.endTime.setMinutes(newVal);
            state.updateTimeMsg();
        } else {
            Log.w(TAG, "onValueChange: Exception id = " + id);
        }
        refreshPickers();
    }

    private void refreshSwitches() {
        // With the reminder on, the time summary and disturb switch are refreshed. With it off,
        // they keep their last values, and only the status text, the switch and the disabled icon
        // change.
        if (currentState.overChargingEnabled) {
            statusText.setText(getResources().getString(R.string.ai));
            disabledIcon.setVisibility(View.GONE);
            reminderSwitch.setChecked(currentState.overChargingEnabled, false);
            timeText.setText(currentState.getOverChargingSummary(getApplicationContext(), false));
            disturbSwitch.setChecked(currentState.disturbEnabled, false);
            return;
        }
        statusText.setText(getResources().getString(R.string.ah));
        reminderSwitch.setChecked(false, false);
        disabledIcon.setVisibility(View.VISIBLE);
        disabledIcon.setOnClickListener(this);
    }

    /**
     * Pushes currentState's times into the pickers and redraws the summary. It also marks
     * userChanged, so every resume and every picker change sets it.
     */
    private void refreshPickers() {
        OverChargingTimeHelper state = currentState;
        startHourPicker.setValue(state.startTime.getHours());
        startMinutePicker.setValue(state.startTime.getMinutes());
        endHourPicker.setValue(state.endTime.getHours());
        endMinutePicker.setValue(state.endTime.getMinutes());
        userChanged = true;

        OverChargingTimeHelper summaryState = currentState;
        timeText.setText(summaryState.getOverChargingSummary(getApplicationContext(), false));
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String uriString;
        // Only request code 1 is handled. RESULT_OK (-1) stores the pick, and any result,
        // including cancel, clears ringtonePicking.
        if (requestCode == 1) {
            if (resultCode == -1) {
                Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
                if (uri != null) {
                    uriString = uri.toString();
                    // Example: picking the bundled default alarm stores an empty string, the same
                    // value a missing pick gives, so the label falls back to R.string.ac.
                    if (defaultRingtoneUri.equals(uriString)) {
                        uriString = "";
                    }
                } else {
                    uriString = "";
                }

                ScreenSaverPrefs.getInstance(AppInitializer.getContext())
                        .putString("ss_over_charge_alarm_uri", uriString);
                if (alarmText != null) {
                    if (TextUtils.isEmpty(uriString)) {
                        alarmText.setText(R.string.ac);
                    } else {
                        alarmText.setText(RingtoneUtils.getRingtoneTitle(AppInitializer.getContext(), Uri.parse(uriString)));
                    }
                }
            }
            ringtonePicking = false;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
