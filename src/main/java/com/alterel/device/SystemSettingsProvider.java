/*
 * Implements BatteryEnvProvider by reading device state from Android system services and Settings
 * through the context supplied by AppContext. Each query reads afresh and maps its failures to a
 * fixed fallback. The screen diagonal is the exception: it is computed once and kept in a field
 * that isBatteryScaleEnabled also reads. The int and float accessors store values in the
 * SharedPreferences held by ScreenSaverPrefs.
 */
package com.alterel.device;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.ixvatra.security.AppContext;
import com.alterel.util.DeviceUtils;
import com.alterel.util.NetworkUtils;
import com.drarivik.battery.BatteryEnvProvider;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

public final class SystemSettingsProvider implements BatteryEnvProvider {
    /**
     * Zero means not yet computed. If the display cannot be read, the value stays zero and the
     * next call tries again.
     */
    private float cachedDiagonalInches = 0.0f;

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final Context getContext() {
        return AppContext.getContext();
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final boolean isRingVolumeLinked() {
        return DeviceUtils.isMiui();
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final boolean isWifi() {
        return NetworkUtils.isWifiOnly(AppContext.getContext());
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final boolean isNotificationOn() {
        // Reports whether the GPS location provider is enabled. A null LocationManager or any
        // exception from the query is logged and gives false.
        LocationManager locationManager = (LocationManager) AppContext.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            Log.w("err", Log.getStackTraceString(e));
            return false;
        }
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final boolean isBluetooth() {
        // Any exception thrown while querying the adapter also gives false.
        try {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            // States that are turning on or off count as off, and so does a device with no adapter.
            if (defaultAdapter == null || defaultAdapter.getState() != BluetoothAdapter.STATE_ON) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final boolean isOffline() {
        ContentResolver contentResolver = AppContext.getContext().getContentResolver();
        int airplaneMode;
        try {
            // Airplane mode is read from Settings.System. A missing setting or a
            // NullPointerException from the read counts as 0, and only the exact value 1 means
            // offline.
            airplaneMode = Settings.System.getInt(contentResolver, Settings.System.AIRPLANE_MODE_ON);
        } catch (NullPointerException e) {
            airplaneMode = 0;
        } catch (Settings.SettingNotFoundException e) {
            airplaneMode = 0;
        }
        if (airplaneMode == 1) {
            return true;
        }
        return false;
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final boolean isAutomaticSync() {
        try {
            // Reads the global auto-sync switch. A RuntimeException from the query is logged and
            // reported as off.
            return ContentResolver.getMasterSyncAutomatically();
        } catch (RuntimeException e) {
            Log.w("err", Log.getStackTraceString(e));
            return false;
        }
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final boolean isVibrator() {
        int vibrateSetting = 0;
        try {
            vibrateSetting = ((AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE)).getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
            // On MIUI, vibrating only in silent mode is treated as vibration off. On other systems
            // it counts as on, because only VIBRATE_SETTING_OFF gives false.
            if (DeviceUtils.isMiui() && vibrateSetting == AudioManager.VIBRATE_SETTING_ONLY_SILENT) {
                vibrateSetting = AudioManager.VIBRATE_SETTING_OFF;
            }
        } catch (NullPointerException e) {
            // keep the last value read
        }
        // After an NPE, vibrateSetting keeps whatever it held when the exception was thrown, which
        // is 0 if the read itself failed.
        if (vibrateSetting != AudioManager.VIBRATE_SETTING_OFF) {
            return true;
        }
        return false;
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final int getBrightness() {
        int brightness;
        try {
            // Returns the stored SCREEN_BRIGHTNESS value unchanged. Any failure, including a
            // missing setting, gives 77.
            brightness = Settings.System.getInt(AppContext.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            brightness = 77;
        }
        return brightness;
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final boolean isAdaptiveBrightness() {
        try {
            // Only SettingNotFoundException is caught, and a missing mode setting counts as manual
            // brightness.
            if (Settings.System.getInt(AppContext.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                return true;
            }
            return false;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    // Screen diagonal in inches, computed once and cached
    @Override // com.drarivik.battery.BatteryEnvProvider
    public final float getBatteryScale() {
        Display defaultDisplay;
        if (this.cachedDiagonalInches != 0.0f) {
            return this.cachedDiagonalInches;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (!(windowManager == null || (defaultDisplay = windowManager.getDefaultDisplay()) == null)) {
            defaultDisplay.getMetrics(displayMetrics);
            // Width and height in inches are the pixel counts divided by densityDpi, and the
            // diagonal follows from Pythagoras. For example, 1080 x 1920 at 480 dpi gives 2.25 and
            // 4.0 inches, so the diagonal is sqrt(5.0625 + 16) ≈ 4.59.
            float widthInches = ((float) displayMetrics.widthPixels) / ((float) displayMetrics.densityDpi);
            float heightInches = ((float) displayMetrics.heightPixels) / ((float) displayMetrics.densityDpi);
            this.cachedDiagonalInches = (float) Math.sqrt((double) ((widthInches * widthInches) + (heightInches * heightInches)));
        }
        return this.cachedDiagonalInches;
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final boolean isGprs() {
        return NetworkUtils.isMobileOnlyConnected(AppContext.getContext());
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final int getScreenTimeout() {
        int timeout;
        try {
            // SCREEN_OFF_TIMEOUT is in milliseconds, so the fallback of 60000 for a missing
            // setting is one minute.
            timeout = Settings.System.getInt(AppContext.getContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            timeout = 60000;
        }
        return timeout;
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final boolean isBatteryScaleEnabled() {
        // Reads the cached diagonal, computing it first if needed. A 4.59-inch screen gives false,
        // and so does a failed display read, which leaves the value at 0.
        if (getBatteryScale() > 6.0f) {
            return true;
        }
        return false;
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final int getInt(String key) {
        // A missing key returns -1, so a stored -1 cannot be told apart from an absent key.
        return ScreenSaverPrefs.getInstance(AppContext.getContext()).getInt(key, -1);
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final void putInt(String key, int value) {
        ScreenSaverPrefs.getInstance(AppContext.getContext()).putInt(key, value);
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final void putFloat(String key, float value) {
        // Writes straight to the prefs field of ScreenSaverPrefs. apply updates memory at once and
        // writes to disk in the background, without reporting failure.
        SharedPreferences.Editor edit = ScreenSaverPrefs.getInstance(AppContext.getContext()).prefs.edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    @Override // com.drarivik.battery.BatteryEnvProvider
    public final float getFloat(String key) {
        // A missing key returns 0.0f.
        return ScreenSaverPrefs.getInstance(AppContext.getContext()).prefs.getFloat(key, 0.0f);
    }
}
